/*
 * Gives DAOs one shared SQLite connection in static fields, opened once through
 * CoreDatabaseHelper.
 */
package com.galteno.baselib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 为各DAO提供一些基础功能
 * */
abstract class AbstractDao {

	// 数据库连接
	static SQLiteDatabase database;
	static SQLiteDatabase databaseRO;
	
	AbstractDao(Context context) {
		// Only the first DAO built opens the database; later contexts are ignored.
		if (database == null) {
			CoreDatabaseHelper dh = new CoreDatabaseHelper(context);
			database = dh.getWritableDatabase();
			databaseRO = dh.getReadableDatabase();
		} 
	}
}
