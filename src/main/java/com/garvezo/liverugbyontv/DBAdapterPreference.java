/*
 * Stores one row per preference key in a SQLite table, holding an int show flag and a parent key,
 * so settings screens can restore check box states. Callers build the adapter, call open before
 * any query or write, and close when done, since every query method works on the db field that
 * open sets. insert checks get first so a key is written once, while update rewrites the row whose
 * key matches.
 */
package com.garvezo.liverugbyontv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapterPreference {

	public static final String KEY_Key = "key";
	public static final String KEY_Show = "isShow";
	public static final String KEY_Parent = "parentkey";

	private static final String TAG = "DBAdapterPreference";

	private static final String DATABASE_NAME = "Preference";
	private static final String DATABASE_TABLE = "Data";
	private static final int DATABASE_VERSION = 1;

	/**
	 * The key column has no unique constraint; duplicate keys are kept out only by the check in
	 * insert.
	 */
	private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE + " (" + KEY_Key + " text, " + KEY_Show + " int not null, " + KEY_Parent
			+ " text);";

	private final Context context;

	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	public DBAdapterPreference(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL(DATABASE_CREATE);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops the table and recreates it empty, so stored flags are lost.
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}

	// ---opens the database---
	public DBAdapterPreference open() throws SQLException {
		// If opening for writing throws SQLiteException, a read-only handle is stored in db
		// instead.
		try {
			db = DBHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			db = DBHelper.getReadableDatabase();
		}
		return this;
	}

	// ---closes the database---
	public void close() {
		DBHelper.close();
	}

	// ---inserts an entry unless the key already exists---
	public long insert(String Key, int Show, String parentKey) {
		// Stays 0 when the key already exists; otherwise it is the value of SQLiteDatabase.insert,
		// which is the new row id or -1 on failure.
		long ret = 0;

		Cursor c = this.get(Key);
		if (c == null || c.getCount() <= 0) {
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_Key, Key);
			initialValues.put(KEY_Show, Show);
			initialValues.put(KEY_Parent, parentKey);
			ret = db.insert(DATABASE_TABLE, null, initialValues);
		}
		if (c != null) {
			c.close();
		}

		return ret;
	}

	// ---deletes a particular entry---
	public boolean delete(String Key) {
		// True when at least one row was removed; String.valueOf turns a null key into the text
		// "null".
		return db.delete(DATABASE_TABLE, KEY_Key + "=?", new String[] { String.valueOf(Key) }) > 0;
	}

	// ---retrieves all entries---
	public Cursor getALL() {
		return db.query(DATABASE_TABLE, new String[] { KEY_Key, KEY_Show, KEY_Parent }, null, null, null, null, null);
	}

	// ---retrieves all entries with the given parent key---
	public Cursor getALLSubParent(String parentkey) {
		// Matches rows whose parentkey equals the given key; a null argument is matched as the
		// text "null".
		return db.query(DATABASE_TABLE, new String[] { KEY_Key, KEY_Show, KEY_Parent }, KEY_Parent + " = ?", new String[] { String.valueOf(parentkey) }, null, null, null);
	}

	// ---retrieves a particular entry---
	public Cursor get(String key) throws SQLException {

		Cursor mCursor =

		db.rawQuery("SELECT * FROM " + DATABASE_TABLE + " Where " + KEY_Key + "= ?", new String[] { String.valueOf(key) });
		if (mCursor != null) {
			// Leaves the cursor on its first row so callers can read it directly; on no match
			// getCount is 0.
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	// ---updates an entry---
	public boolean update(String Key, int Show, String parentKey) {
		ContentValues args = new ContentValues();
		args.put(KEY_Key, Key);
		args.put(KEY_Show, Show);
		args.put(KEY_Parent, parentKey);
		// Rewrites all three columns of every row with that key and returns true if any row
		// changed.
		return db.update(DATABASE_TABLE, args, KEY_Key + "=?", new String[] { String.valueOf(Key) }) > 0;
	}
}
