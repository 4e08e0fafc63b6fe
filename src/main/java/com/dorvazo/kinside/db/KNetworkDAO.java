/*
 * Stores and reads rows of the Knetwork table through DBOpenHelper. Every method opens its own
 * database handle and closes it in finally, so calls share no open connection and may come in any
 * order. Writes bind the caller's Object[] into the ? markers in order and return true whenever
 * execSQL does not throw. Reads map each column name to its text value, with SQL NULL stored as an
 * empty string.
 */
package com.dorvazo.kinside.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KNetworkDAO implements KNetworkService {

	private DBOpenHelper helper = null;

	public KNetworkDAO(Context context) {
		helper = new DBOpenHelper(context);
	}

	/**
	 * auth gives type, count and info in that order.
	 */
	@Override
	public boolean addNetwork(Object[] auth) {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			String sql = "insert into Knetwork(type,count,info) values(?,?,?)";
			db = helper.getWritableDatabase();
			db.execSQL(sql, auth);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return flag;
	}

	/**
	 * auth holds the id; an id that matches no row still returns true, since deleting nothing is
	 * not an error.
	 */
	@Override
	public boolean deleteNetwork(Object[] auth) {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			String sql = "delete from Knetwork where id = ?";
			db = helper.getWritableDatabase();
			db.execSQL(sql, auth);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return flag;
	}

	/**
	 * auth follows the SQL order, new count then id: [7, 3] sets count to 7 on row 3.
	 */
	@Override
	public boolean updateNetwork(Object[] auth) {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			String sql = "update Knetwork set count = ? where id = ? ";
			db = helper.getWritableDatabase();
			db.execSQL(sql, auth);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return flag;
	}

	@Override
	public Map<String, String> viewNetwork(String[] auth) {
		Map<String, String> map = new HashMap<String, String>();
		SQLiteDatabase db = null;
		try {
			// Each matching row writes the same keys into one map, so the result holds the last
			// row the cursor visits, or is empty when no id is 10 or below.
			String sql = "select * from Knetwork where id <= 10 ";
			db = helper.getReadableDatabase();
			Cursor cursor =  db.rawQuery(sql,auth);
			int columns = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				for (int i = 0; i < columns; i++) {
					String cols_name = cursor.getColumnName(i);
					String cols_value = cursor.getString(cursor
							.getColumnIndex(cols_name));
					if (cols_value == null) {
						cols_value = "";
					}
					map.put(cols_name, cols_value);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return map;
	}

	@Override
	public List<Map<String, String>> listNetworkMaps(String[] auth) {
		/**
		 * 返回最后10条记录的 <列名，列值> 的list集合
		 */
		List<Map<String, String>> infos = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = null;
		try {
			// The subquery turns the row count into an offset that skips all but the final ten
			// rows: 25 rows give offset 15 and return rows 16 to 25; fewer than ten rows give a
			// negative offset, which SQLite treats as zero, so all rows return.
			String sql = "select * from Knetwork limit 10 offset (select count(*) - 10  from Knetwork)";
			db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, auth);
			int columns = cursor.getColumnCount();

			while (cursor.moveToNext()) {
				Map<String, String> info = new HashMap<String, String>();
				for (int i = 0; i < columns; i++) {
					String cols_name = cursor.getColumnName(i);
					String cols_value = cursor.getString(cursor
							.getColumnIndex(cols_name));
					if (cols_value == null) {
						cols_value = "";
					}
					info.put(cols_name, cols_value);
				}
				infos.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			// Rows gathered before the failure are returned, and the finally block still closes
			// the database.
			return infos;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return infos;
	}

	@Override
	public String list(String[] auth) {

		String total = null;
		SQLiteDatabase db = null;
		try {
			// Returns the counted value as a string, or null if the query throws.
			String sql = "select count(count<=5) from Knetwork ";
			db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, auth);
			// An aggregate query always yields one row, so moveToFirst finds it even on an empty
			// table, where the value read is "0".
			cursor.moveToFirst();
			total = cursor.getString(0);
			cursor.close();
		} catch (Exception e) {
			return total;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return total;
	}
	
	@Override
	public String list1(String[] auth) {

		String total = null;
		SQLiteDatabase db = null;
		try {
			// Same shape as list(): returns the counted value as text, or null on failure.
			String sql = "select count(count>5) from Knetwork ";
			db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, auth);
			cursor.moveToFirst();
			total = cursor.getString(0);
			cursor.close();
		} catch (Exception e) {
			return total;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return total;
	}
}
