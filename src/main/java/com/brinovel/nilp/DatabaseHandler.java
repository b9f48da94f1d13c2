/*
 * Keeps the login state in a local SQLite table: addUser writes a row, getRowCount counts the
 * rows, and resetTables empties the table. A row count above zero is what marks a user as logged
 * in. Each data method opens the database through the helper and closes it again before returning,
 * so calls do not depend on one another and no connection is held between them.
 */
package com.brinovel.nilp;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "android_api";
	/**
	 * Raising this number makes onUpgrade drop the login table, with all its rows, and then create
	 * it again.
	 */
	private static final int DATABASE_VERSION = 1;

	// Tabel login
	private static final String TABLE_LOGIN = "login";
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_HP = "hp";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert. email is UNIQUE, so a
		// second addUser with the same email adds no row and insert returns -1.
		db.execSQL("CREATE TABLE " + TABLE_LOGIN + "(" + KEY_ID + " INTEGER PRIMARY KEY, "
				+ KEY_NAME + " TEXT, " + KEY_EMAIL + " TEXT UNIQUE, " + KEY_HP + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
		onCreate(db);
	}

	public void addUser(String name, String email, String hp) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_EMAIL, email);
		values.put(KEY_HP, hp);
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE_LOGIN, null, values);
		db.close();
	}

	// Jumlah baris login: lebih dari 0 berarti user sudah login
	public long getRowCount() {
		SQLiteDatabase db = getReadableDatabase();
		long count = DatabaseUtils.queryNumEntries(db, TABLE_LOGIN);
		db.close();
		return count;
	}

	// Kosongkan tabel login
	public void resetTables() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_LOGIN, null, null);
		db.close();
	}
}
