/*
 * Wraps one table of a SQLite key-value file shared by every instance. init builds an open helper
 * that creates its table whenever the file is opened, and getItem, setItem and removeItem then
 * query, upsert or delete one row by key. init must run before any other call.
 */
package com.DorvaZo.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 键值存储: 一张表一个 LocalStorage, 存在 SQLite 中, 接收器所在的进程也能读到
 */
public class LocalStorage {
	private static final String DB_NAME = "localstorage.db";
	private SQLiteOpenHelper mHelper;
	private String mTable;

	public void init(Context ctx, final String table) {
		mTable = table;
		mHelper = new SQLiteOpenHelper(ctx.getApplicationContext(), DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}

			@Override
			public void onOpen(SQLiteDatabase db) {
				// The table is made in onOpen, not onCreate, so a second LocalStorage with another
				// table name still gets its table although the file already exists at version 1.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (key TEXT PRIMARY KEY, value TEXT)");
			}
		};
	}

	/**
	 * @return the stored value, or "" when the key is absent
	 */
	public String getItem(String key) {
		Cursor c = mHelper.getReadableDatabase().query(mTable, new String[] { "value" }, "key=?",
				new String[] { key }, null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : "";
		} finally {
			c.close();
		}
	}

	public void setItem(String key, String value) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		// replace inserts the row or, when the primary key already exists, overwrites it, so
		// setting a key twice keeps one row.
		mHelper.getWritableDatabase().replace(mTable, null, values);
	}

	public void removeItem(String key) {
		mHelper.getWritableDatabase().delete(mTable, "key=?", new String[] { key });
	}
}
