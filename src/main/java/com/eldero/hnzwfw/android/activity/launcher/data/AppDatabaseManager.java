/*
 * Keeps string values under string keys in a one-table SQLite database, reached through a single
 * lazily created instance. saveData overwrites any earlier value for the same key, and getData
 * reads one value back.
 */
package com.eldero.hnzwfw.android.activity.launcher.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;

/**
 * H5 本地存储（key/value）的数据库
 */
public class AppDatabaseManager {

    private static final String TABLE = "app_storage";
    private static AppDatabaseManager instance;
    private final SQLiteOpenHelper helper;

    /**
     * synchronized so that two threads cannot each create an instance with its own open helper.
     */
    public static synchronized AppDatabaseManager getInstance() {
        if (instance == null) {
            instance = new AppDatabaseManager();
        }
        return instance;
    }

    private AppDatabaseManager() {
        // Database version 1 with an empty onUpgrade, so raising the version would leave the
        // existing table and its rows untouched.
        helper = new SQLiteOpenHelper(Utils.getContext(), "app_storage.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // key is the primary key, which is what lets CONFLICT_REPLACE in saveData turn a
                // second save into an overwrite.
                db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void saveData(String key, String data) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("data", data);
        // On a duplicate key the old row is replaced, e.g. saving key a with data 1 and then with
        // data 2 leaves a single row holding 2.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 未保存过时返回 null
     */
    public String getData(String key) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"data"}, "key = ?", new String[]{key}, null, null, null);
        try {
            // The finally block closes the cursor on both the found and not-found paths.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
