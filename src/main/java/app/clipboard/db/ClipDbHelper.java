/*
 * Opens the clipboardDb SQLite file at version 1 and, when the file is first created, runs the
 * create statements for the clip and category tables.
 */
package app.clipboard.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ClipDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "clipboardDb";
    /**
     * Raising this number calls onUpgrade, which changes nothing, so tables added to onCreate
     * would not appear in databases that already exist.
     */
    private static final int DB_VERSION = 1;

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the database file does not exist yet.
        db.execSQL(ClipDataTable.INSTANCE.getCreateSql());
        db.execSQL(CategoryTable.INSTANCE.getCreateSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No schema changes to migrate.
    }

    public ClipDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
}
