/*
 * Parcelable holder for the title, texts, image links and web link of one pushed notification.
 * Fields are filled through setters or rebuilt from a Parcel by CREATOR. writeToParcel writes all
 * six strings in the exact order the Parcel constructor reads them back.
 */
package in.copybook.appUtills;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationPayload implements Parcelable {
    private String title;
    private String smallText;
    private String largeText;
    private String smallImageUrl;
    private String largeImageUrl;
    private String webUrl;

    public NotificationPayload() {
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public String getLargeText() {
        return largeText;
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public void setLargeText(String largeText) {
        this.largeText = largeText;
    }

    public void setSmallText(String smallText) {
        this.smallText = smallText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * The write order here must match the read order in the Parcel constructor; reordering either
     * side shifts values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(smallText);
        dest.writeString(largeText);
        dest.writeString(smallImageUrl);
        dest.writeString(largeImageUrl);
        dest.writeString(webUrl);
    }

    protected NotificationPayload(Parcel in) {
        title = in.readString();
        smallText = in.readString();
        largeText = in.readString();
        smallImageUrl = in.readString();
        largeImageUrl = in.readString();
        webUrl = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays when unparceling; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<NotificationPayload> CREATOR = new Creator<NotificationPayload>() {
        @Override
        public NotificationPayload createFromParcel(Parcel in) {
            return new NotificationPayload(in);
        }

        @Override
        public NotificationPayload[] newArray(int size) {
            return new NotificationPayload[size];
        }
    };
}
