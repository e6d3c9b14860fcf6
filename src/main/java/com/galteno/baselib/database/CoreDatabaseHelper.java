/*
 * Opens the core SQLite database file and creates its single key_value table, in which each key
 * holds at most one value.
 */
package com.galteno.baselib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 基础库数据库: 键值表 key_value(key 主键, value)
 */
class CoreDatabaseHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "baselib_core.db";
    static final String TABLE_KEY_VALUE = "key_value";

    CoreDatabaseHelper(Context context) {
        // Schema version is 1, and onUpgrade is empty, so raising this number would leave the
        // existing table as it is.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_KEY_VALUE + " (key TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
