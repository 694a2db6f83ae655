/*
 * Stores clipboard entries in ClipDataTable, one row per clip with its text, notes, favorite flag,
 * category id and copy time. getClips picks rows by the caller's screen name: favorites, all
 * clips, or one category, newest id first. The insert, update, toggle and delete methods each get
 * the writable database through ClipDatabaseManager.factory and return false after logging if the
 * database call throws. CategoryTable reads the table name and category column from here to delete
 * a category's clips, and ClipDbHelper runs the create statement when the database is first made.
 */
package app.clipboard.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.clipboard.model.ClipData2;
import app.clipboard.model.ClipTypes;
import in.copybook.appUtills.AppLogger;
import kotlin.Unit;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ClipDataTable {
    public final String getTableName() {
        return TABLE_NAME;
    }

    public final String getCategoryColumn() {
        return COL_CATEGORY_ID;
    }

    public final String getCreateSql() {
        return CREATE_SQL;
    }

    /**
     * Deletes one row per clip in list order and stops at the first failure with false, leaving
     * earlier deletes in place; an empty list deletes nothing and returns true.
     */
    public final boolean deleteClips(Context context, List<ClipData2> clippedList) {
        SQLiteDatabase db = ClipDatabaseManager.factory.obtain(context).getDatabase();
        Iterator<ClipData2> iterator = clippedList.iterator();

        while(iterator.hasNext()) {
            ClipData2 clip = iterator.next();
            String clipId = "" + clip.getId();

            String updateQuery = COL_ID + "=? ";

            try {
                db.delete(TABLE_NAME, updateQuery, new String[]{clipId});
            } catch (Exception e) {
                AppLogger.instance.logException(e);
                return false;
            }
        }

        return true;
    }

    public final boolean deleteClip(Context context, ClipData2 clipUserData) {
        SQLiteDatabase db = ClipDatabaseManager.factory.obtain(context).getDatabase();
        String clipId = "" + clipUserData.getId();

        String deleteQuery = COL_ID + "=? ";

        try {


            db.delete(TABLE_NAME, deleteQuery, new String[]{clipId});

            return true;
        } catch (Exception e) {
            AppLogger.instance.logException(e);

            return false;
        }
    }

    public final boolean updateClip(Context context, ClipData2 clipUserData) {
        SQLiteDatabase db = ClipDatabaseManager.factory.obtain(context).getDatabase();
        ContentValues nowValues = new ContentValues();


        // Values are written as strings; the INTEGER affinity of the favorite column turns "1"
        // back into the integer 1, so the favorites query's favorite=1 still matches.
        nowValues.put(COL_NOTES, "" + clipUserData.getNotes());
        nowValues.put(COL_FAVORITE, "" + clipUserData.getFavorite());
        nowValues.put(COL_DATA, "" + clipUserData.getCopyData());
        // A null category id is stored as the text "null", which matches no real category id.
        nowValues.put(COL_CATEGORY_ID, "" + clipUserData.getCategoryId());
        String clipId = "" + clipUserData.getId();

        String updateQuery = COL_ID + "=? ";

        try {
            // The copy time is not among the updated values, so a clip keeps the time it was first
            // inserted.
            db.update(TABLE_NAME, nowValues, updateQuery, new String[]{clipId});

            return true;
        } catch (Exception e) {
            AppLogger.instance.logException(e);

            return false;
        }
    }

    public final boolean toggleFavorite(Context context, ClipData2 clipUserData) {
        SQLiteDatabase db = ClipDatabaseManager.factory.obtain(context).getDatabase();
        ContentValues nowValues = new ContentValues();
        // Stores the opposite of the current favorite flag
        if (clipUserData.getFavorite() == 1) {
            // Only the database row changes; the passed object still holds the old favorite value.
            nowValues.put(COL_FAVORITE, "0");
        } else {
            nowValues.put(COL_FAVORITE, "1");
        }

        String clipId = "" + clipUserData.getId();
        String updateQuery = COL_ID + "=? ";

        try {
            db.update(TABLE_NAME, nowValues, updateQuery, new String[]{clipId});

            return true;
        } catch (Exception e) {
            AppLogger.instance.logException(e);

            return false;
        }
    }

    public final List<ClipData2> getClips(Context context, String fragmentName, String categoryId) {
        List<ClipData2> clipList = new ArrayList<>();
        SQLiteDatabase db = ClipDatabaseManager.factory.obtain(context).getDatabase();
        String selectQuery;
        String[] selectionArgs = null;
        // The names are matched as prefixes, ignoring case, and favorites is checked first, so a
        // name starting with both the favorites and all-clips names lists favorites.
        if (StringsKt.startsWith(fragmentName, ClipTypes.INSTANCE.getFavoritesName(), true)) {

            selectQuery = "Select * from " + TABLE_NAME + " where " + COL_FAVORITE + "=1 order by " + COL_ID + " DESC";
        } else if (StringsKt.startsWith(fragmentName, ClipTypes.INSTANCE.getAllClipsName(), true)) {
            selectQuery = "Select * from " + TABLE_NAME + " order by " + COL_ID + " DESC";
        } else {
            // Any other name is treated as a category screen, and categoryId is bound as an
            // argument and compared as text against the TEXT category column.
            selectQuery = "Select * from " +
                    TABLE_NAME + " where " +
                    COL_CATEGORY_ID + "=? order by " + COL_ID + " DESC";
            selectionArgs = new String[]{categoryId};
        }

        // Sorting by id in descending order shows the most recently inserted clips first, because
        // AUTOINCREMENT ids only grow.
        Cursor cur = db.rawQuery(selectQuery, selectionArgs);
        if (cur != null) {
            try {
                if (cur.getCount() > 0 && cur.moveToFirst()) {
                    do {
                        ClipData2 data = new ClipData2();
                        data.setId(cur.getString(cur.getColumnIndex(COL_ID)));
                        data.setCopyData(cur.getString(cur.getColumnIndex(COL_DATA)));
                        // The time is stored as digit text, and getLong converts it back, for
                        // example "1700000000000" to that number of milliseconds.
                        data.setCopyDateTime(cur.getLong(cur.getColumnIndex(COL_DATETIME)));
                        data.setNotes(cur.getString(cur.getColumnIndex(COL_NOTES)));
                        data.setCategoryId(cur.getString(cur.getColumnIndex(COL_CATEGORY_ID)));
                        data.setFavorite(cur.getInt(cur.getColumnIndex(COL_FAVORITE)));
                        clipList.add(data);
                    } while (cur.moveToNext());
                }
            } catch (Exception e) {
                // An exception stops the reading, and the list returned holds the rows read before
                // it.
                AppLogger.instance.logException(e);
            }
        }

        if (cur != null) {
            cur.close();
        }

        return clipList;
    }

    public final boolean insertClip(Context context, ClipData2 copiedText) {
        SQLiteDatabase db = ClipDatabaseManager.factory.obtain(context).getDatabase();
        // The copy time is taken at insertion, in milliseconds since the epoch; any time already
        // on the passed object is not used.
        long copyDateTime = (new Date()).getTime();
        boolean inserted;
        try {
            ContentValues values = new ContentValues();

            // The clip text is put without the empty-string prefix, so a null text stays SQL NULL
            // while null notes or category become "null".
            values.put(COL_DATA, copiedText.getCopyData());
            values.put(COL_DATETIME, "" + copyDateTime);
            values.put(COL_FAVORITE, "" + copiedText.getFavorite());
            values.put(COL_NOTES, "" + copiedText.getNotes());
            values.put(COL_CATEGORY_ID, "" + copiedText.getCategoryId());
            // A failed insert makes db.insert return -1 instead of throwing, and inserted stays
            // true in that case.
            db.insert(TABLE_NAME, null, values);
            AppLogger.instance.debugWithClass("copied Text insertd sucessfully", INSTANCE.getClass());
            inserted = true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.instance.debugWithClass("" + Unit.INSTANCE, INSTANCE.getClass());
            inserted = false;
        }

        return inserted;
    }

    private ClipDataTable() {
    }

    private static final String TABLE_NAME = "ClipDataTable";
    private static final String COL_ID = "id";
    private static final String COL_DATA = "copyData";
    private static final String COL_FAVORITE = "favorite";
    private static final String COL_NOTES = "notes";
    private static final String COL_CATEGORY_ID = "categoryID";
    private static final String COL_DATETIME = "copyDateTime";
    public static final ClipDataTable INSTANCE = new ClipDataTable();
    /**
     * The copy time column is TEXT and favorite defaults to 0, so a row inserted without a
     * favorite value is not a favorite.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + ' ' + " ( " + COL_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + COL_FAVORITE + " INTEGER DEFAULT 0 ,"
            + ' ' + COL_DATA + " TEXT ," + ' ' + COL_NOTES + " TEXT ,"
            + ' ' + COL_CATEGORY_ID + " TEXT ," + COL_DATETIME + " TEXT )";
}
