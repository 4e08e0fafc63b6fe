/*
 * Opens kinside.db at schema version 1 and creates the Knetwork table on the first open. onUpgrade
 * does nothing, so raising VERSION alone leaves an existing table as it is.
 */
package com.dorvazo.kinside.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 网络记录数据库: 表 Knetwork(id, type, count, info)
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "kinside.db";
	private static final int VERSION = 1;

	public DBOpenHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// With AUTOINCREMENT, SQLite never reuses an id, even after rows are deleted.
		db.execSQL("create table if not exists Knetwork(id integer primary key autoincrement, type text, count integer, info text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
