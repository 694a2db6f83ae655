/*
 * Keeps one process-wide manager and SQLiteOpenHelper in static fields, created by Factory.obtain
 * with the first context passed to it. Callers chain obtain(context).getDatabase(), and
 * getDatabase asks the helper for the writable database on each call, which opens or creates the
 * file the first time.
 */
package app.clipboard.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ClipDatabaseManager {

    /**
     * Synchronized on the manager, so threads sharing it take turns asking the helper for the
     * database.
     */
    public final synchronized SQLiteDatabase getDatabase() {
        database = helper.getWritableDatabase();
        return database;
    }

    public static final Factory factory = new Factory();

    private static ClipDbHelper helper;

    private static ClipDatabaseManager instance;

    private SQLiteDatabase database;

    public static final ClipDatabaseManager getInstance() {
        return instance;
    }

    public static final void setHelper(ClipDbHelper openHelper) {
        helper = openHelper;
    }

    public static final void setInstance(ClipDatabaseManager manager) {
        instance = manager;
    }

    public static final class Factory {

        private Factory() {
        }

        /**
         * Creates the singleton and its open helper on first use.
         **/
        public final synchronized ClipDatabaseManager obtain(Context context) {
            // Factory.obtain is synchronized on the factory object, so two threads cannot both see
            // null here and each create a manager.
            if (getInstance() == null) {
                setInstance(new ClipDatabaseManager());
                // The helper keeps the context from the first call; contexts passed later are
                // ignored.
                setHelper(new ClipDbHelper(context));
            }
            ClipDatabaseManager insta = getInstance();
            if (insta == null) {
                return new ClipDatabaseManager();
            } else {
                return insta;
            }
        }
    }
}
