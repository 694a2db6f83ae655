/*
 * Holds one clip's fields in memory and flattens them into a Parcel, so a clip can travel as an
 * Intent extra, as the clipboard service does when it opens the save dialog. writeToParcel and the
 * Parcel constructor walk the same eight fields in the same order, and CREATOR is how the platform
 * reaches that constructor.
 */
package app.clipboard.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saved clip, the row of ClipDataTable. checked is the row's selection state in the list.
 */
public class ClipData2 implements Parcelable {
    private String id;
    private String copyData;
    private long copyDateTime;
    private String notes;
    private String categoryId;
    /**
     * The tests read 1 here after a star tap and 0 after a second tap.
     */
    private int favorite;
    private int type;
    /**
     * Travels in the parcel with the other fields, so a selection survives being passed along.
     */
    private boolean checked;

    public ClipData2() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCopyData() {
        return copyData;
    }

    public void setCopyData(String copyData) {
        this.copyData = copyData;
    }

    public long getCopyDateTime() {
        return copyDateTime;
    }

    public void setCopyDateTime(long copyDateTime) {
        this.copyDateTime = copyDateTime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        // Zero means none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor; swapping two writes in one place
        // only would shift every later read, so notes would come back as categoryId.
        dest.writeString(id);
        dest.writeString(copyData);
        dest.writeLong(copyDateTime);
        dest.writeString(notes);
        dest.writeString(categoryId);
        dest.writeInt(favorite);
        dest.writeInt(type);
        // The boolean goes as an int, true as 1 and false as 0; the reader counts only 1 as
        // checked.
        dest.writeInt(checked ? 1 : 0);
    }

    protected ClipData2(Parcel in) {
        id = in.readString();
        copyData = in.readString();
        copyDateTime = in.readLong();
        notes = in.readString();
        categoryId = in.readString();
        favorite = in.readInt();
        type = in.readInt();
        checked = in.readInt() == 1;
    }

    /**
     * Parcelable needs this static field; getParcelableExtra uses it to rebuild a clip, as the
     * save dialog test does.
     */
    public static final Creator<ClipData2> CREATOR = new Creator<ClipData2>() {
        @Override
        public ClipData2 createFromParcel(Parcel in) {
            return new ClipData2(in);
        }

        @Override
        public ClipData2[] newArray(int size) {
            return new ClipData2[size];
        }
    };
}
