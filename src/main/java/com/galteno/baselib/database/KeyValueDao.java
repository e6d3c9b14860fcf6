/*
 * Reads and writes rows of the key_value table through one shared instance, using the inherited
 * databaseRO handle for queries and database for changes, with each key bound as a ? argument.
 * Callers choose between addKey and updateKey themselves: updateKey on a missing key changes no
 * row, and addKey on an existing key breaks the primary key, which SQLiteDatabase.insert reports
 * by returning -1 rather than throwing.
 */
package com.galteno.baselib.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * 键值表的读写(参数化 SQL)
 */
class KeyValueDao extends AbstractDao {

    private static KeyValueDao instance;

    private KeyValueDao(Context context) {
        super(context);
    }

    /**
     * Created lazily under the class lock; the Context of the first call is kept and later Context
     * arguments are ignored.
     */
    static synchronized KeyValueDao getInstance(Context context) {
        if (instance == null) {
            instance = new KeyValueDao(context);
        }
        return instance;
    }

    String getValue(String key) {
        try (Cursor c = databaseRO.query(CoreDatabaseHelper.TABLE_KEY_VALUE, new String[]{"value"}, "key = ?", new String[]{key}, null, null, null)) {
            // Returns null both when the key is absent and when its stored value is NULL;
            // containsKey tells the two apart.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    String[][] getAll() {
        try (Cursor c = databaseRO.query(CoreDatabaseHelper.TABLE_KEY_VALUE, new String[]{"key", "value"}, null, null, null, null, null)) {
            // The array is sized from getCount and filled in cursor order by moveToNext, so an
            // empty table gives a zero-length array.
            String[][] data = new String[c.getCount()][2];
            for (int i = 0; c.moveToNext(); i++) {
                data[i][0] = c.getString(0);
                data[i][1] = c.getString(1);
            }
            return data;
        }
    }

    boolean containsKey(String key) {
        try (Cursor c = databaseRO.query(CoreDatabaseHelper.TABLE_KEY_VALUE, new String[]{"key"}, "key = ?", new String[]{key}, null, null, null)) {
            return c.getCount() > 0;
        }
    }

    boolean deleteKey(String key) {
        // True only when a row was actually removed.
        return database.delete(CoreDatabaseHelper.TABLE_KEY_VALUE, "key = ?", new String[]{key}) > 0;
    }

    void updateKey(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        database.update(CoreDatabaseHelper.TABLE_KEY_VALUE, values, "key = ?", new String[]{key});
    }

    void addKey(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        database.insert(CoreDatabaseHelper.TABLE_KEY_VALUE, null, values);
    }
}
