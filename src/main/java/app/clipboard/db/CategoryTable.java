/*
 * Stores user categories in the SQLite table tableCategory, with methods to create, rename, list
 * and delete them through the shared INSTANCE. Each data method gets the writable database from
 * ClipDatabaseManager.factory. Deleting a category also deletes the rows in ClipDataTable whose
 * category column holds the same id as text. Write methods log any thrown exception and return
 * false instead of passing it on.
 */
package app.clipboard.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.clipboard.model.Category;
import in.copybook.appUtills.AppLogger;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public final class CategoryTable {
    /**
     * SQLite AUTOINCREMENT keeps the ids of deleted categories from being handed out again, so a
     * new category never gets the id of a removed one.
     */
    private static final String CREATE_SQL = "CREATE TABLE tableCategory  ( id INTEGER PRIMARY KEY AUTOINCREMENT ,categoryName TEXT )";

    public final String getCreateSql() {
        return CREATE_SQL;
    }

    public final boolean deleteCategory(Context context, Category category) {
        SQLiteDatabase db = ClipDatabaseManager.factory.obtain(context).getDatabase();
        // The id is bound as a text argument, so a category with id 7 matches the row where id=7.
        String dbId = "" + category.getId();

        String updateQueryClips = ClipDataTable.INSTANCE.getCategoryColumn() +  "=? ";
        try {

            // The category row is deleted before its clips, using the same id string in both
            // deletes.
            db.delete("tableCategory", "id=? ", new String[]{dbId});
            // Clips of the deleted category are removed with it
            db.delete(ClipDataTable.INSTANCE.getTableName(), updateQueryClips, new String[]{dbId});

            return true;
        } catch (Exception e) {
            AppLogger.instance.logException(e);
            return false;
        }
    }

    public final boolean renameCategory(Context context, Category category, String newName) {
        SQLiteDatabase db = ClipDatabaseManager.factory.obtain(context).getDatabase();
        ContentValues nowValues = new ContentValues();

        // Prefixing with an empty string stores a null name as the text "null" rather than SQL
        // NULL.
        nowValues.put("categoryName", "" + newName);

        String dbId = "" + category.getId();
        try {

            // The number of updated rows is not checked, so an id that matches no row still
            // returns true.
            db.update("tableCategory", nowValues, "id=? ", new String[]{dbId});
            AppLogger.instance.debugWithClass("Updated Category", CategoryTable.class);

            return true;
        } catch (Exception e) {
            AppLogger.instance.logException(e);

            return false;
        }
    }

    public final List<Category> getAllCategories(Context context) {
        List<Category> categoryList = new ArrayList<>();

        SQLiteDatabase db = ClipDatabaseManager.factory.obtain(context).getDatabase();
        // COLLATE NOCASE sorts names without regard to case, so "apple" comes before "Banana".
        String selectQuery = "Select * from tableCategory ORDER BY categoryName COLLATE NOCASE ASC";
        Cursor cur = db.rawQuery(selectQuery, null);
        if (cur != null) {
            try {
                // An empty result skips the loop and returns an empty list.
                if (cur.getCount() > 0 && cur.moveToFirst()) {
                    do {
                        Category data = new Category();
                        data.setId(cur.getString(cur.getColumnIndex("id")));
                        data.setName(cur.getString(cur.getColumnIndex("categoryName")));
                        categoryList.add(data);
                    } while (cur.moveToNext());
                }
            } catch (Exception e) {
                AppLogger.instance.logException(e);
            }
        }

        // The cursor is closed here, after the catch, so it is released even when reading a row
        // throws.
        if (cur != null) {
            cur.close();
        }

        return categoryList;
    }

    public final boolean insertCategory(Context context, String categoryName) {
        SQLiteDatabase db = ClipDatabaseManager.factory.obtain(context).getDatabase();
        boolean inserted;
        try {
            ContentValues values = new ContentValues();
            values.put("categoryName", categoryName);
            // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing,
            // and that return value is not checked here.
            db.insert("tableCategory", null, values);
            AppLogger.instance.debugWithClass("category insertd sucessfully", ClipDataTable.INSTANCE.getClass());
            inserted = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Only the text form of Unit is logged here; the stack trace went to standard error on
            // the line above.
            AppLogger.instance.debugWithClass("" + Unit.INSTANCE, ClipDataTable.INSTANCE.getClass());
            inserted = false;
        }

        return inserted;
    }

    private CategoryTable() {
    }

    /**
     * The constructor is private, so every caller shares this one instance.
     */
    public static final CategoryTable INSTANCE = new CategoryTable();



}
