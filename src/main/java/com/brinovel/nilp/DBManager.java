/*
 * Wraps the COUNTRIES table defined by DatabaseHelpera. open must be called before any other
 * method, because it creates the helper and the writable database every query uses; close releases
 * them. Most operations match rows by the nomor column rather than _id, and hasil holds a number
 * that jumlah sums over all rows. Queries return either a flattened list or a raw Cursor that the
 * caller must close.
 */
package com.brinovel.nilp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class DBManager {

	private DatabaseHelpera dbHelpera;

	private Context context;

	private SQLiteDatabase database;

	public DBManager(Context c) {
		context = c;
	}

	/**
	 * Returns this so calls can be chained, for example new DBManager(ctx).open().
	 */
	public DBManager open() throws SQLException {
		dbHelpera = new DatabaseHelpera(context);
		database = dbHelpera.getWritableDatabase();
		return this;
	}

	/**
	 * Throws NullPointerException if open was never called, because dbHelpera is only assigned
	 * there.
	 */
	public void close() {
		dbHelpera.close();
	}

	public void insert(String nomor, String name, String desc, String hasil) {
		ContentValues contentValue = new ContentValues();
		contentValue.put(DatabaseHelpera.NOMOR, nomor);
		contentValue.put(DatabaseHelpera.SUBJECT, name);

		contentValue.put(DatabaseHelpera.DESC, desc);
		contentValue.put(DatabaseHelpera.HASIL, hasil);

		database.insert(DatabaseHelpera.TABLE_NAME, null, contentValue);
	}

	/**
	 * Despite the parameter name, rowId is matched against nomor. Results are flattened three
	 * values per row: _id as a Long, subject, description. Two matching rows give a list of six.
	 */
	public ArrayList<Object> ambilnomorsoal(long rowId) {
        // baris: _id, subject, description

        ArrayList<Object> arrbarisa = new ArrayList<Object>();
		try{

			Cursor cursor =  database.query(
					DatabaseHelpera.TABLE_NAME, new String[] { DatabaseHelpera._ID,
							DatabaseHelpera.SUBJECT, DatabaseHelpera.DESC }, DatabaseHelpera.NOMOR + "=" + rowId, null,
					null, null, null, null);
			// On an empty cursor, moveToFirst leaves it after the last row, so the isAfterLast
			// check skips the loop and an empty list is returned.
			cursor.moveToFirst();
			if(!cursor.isAfterLast())
			{
				do
				{

					arrbarisa.add(cursor.getLong(0));
					arrbarisa.add(cursor.getString(1));
					arrbarisa.add(cursor.getString(2));
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		catch(Exception e)
		{

			// Query errors are logged, and whatever was collected so far is returned instead of an
			// exception.
			e.printStackTrace();
Log.e("error", e.toString());
		}


		return arrbarisa;
	}

	public int jumlah() {
		int contacts = 0;
		// SUM over no rows, or over rows whose hasil is all NULL, yields NULL, which getInt reads
		// as 0. Example: hasil values 1, 0 and 1 give 2.
		String sql = "SELECT SUM(" + DatabaseHelpera.HASIL+ ") FROM " +  DatabaseHelpera.TABLE_NAME;
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.moveToFirst()) contacts = cursor.getInt(0);
		cursor.close();
		return contacts;
	}


	/**
	 * The returned cursor is already positioned on its first row, and the caller must close it.
	 */
	public Cursor fetch() {
		String[] columns = new String[] { DatabaseHelpera.NOMOR, DatabaseHelpera.SUBJECT, DatabaseHelpera.DESC };
		Cursor cursor = database.query(DatabaseHelpera.TABLE_NAME, columns, null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	/**
	 * A non-empty term matches inside description and is bound as a parameter; for example "ab"
	 * becomes %ab%. That branch returns every column via SELECT *, while the other branch returns
	 * only the four listed.
	 */
	public Cursor retrieve(String searchTerm) {
		String[] columns = new String[] { DatabaseHelpera._ID, DatabaseHelpera.NOMOR, DatabaseHelpera.SUBJECT, DatabaseHelpera.DESC };
		Cursor c;
		if(searchTerm!=null&&searchTerm.length()>0){
			String sql = "SELECT * FROM "+ DatabaseHelpera.TABLE_NAME + " WHERE "
					+DatabaseHelpera.DESC+ " LIKE ?";
			c = database.rawQuery(sql, new String[] { "%" + searchTerm + "%" });
		}else{
			c = database.query(DatabaseHelpera.TABLE_NAME, columns, null, null, null, null, null);

		}
		return c;
	}
	/**
	 * update matches on _id, whereas updatehasil and delete match on nomor; the return value is
	 * the number of rows changed.
	 */
	public int update(long _id, String name, String desc) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelpera.SUBJECT, name);
		contentValues.put(DatabaseHelpera.DESC, desc);
		return database.update(DatabaseHelpera.TABLE_NAME, contentValues, DatabaseHelpera._ID + " = " + _id, null);
	}

	public int updatehasil(long _id, String desc, String hasil) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelpera.DESC, desc);
		contentValues.put(DatabaseHelpera.HASIL, hasil);
		// Every row with this nomor is updated, so rows that share a nomor change together.
		return database.update(DatabaseHelpera.TABLE_NAME, contentValues, DatabaseHelpera.NOMOR + " = " + _id, null);
	}
	public void delete(long _id) {
		database.delete(DatabaseHelpera.TABLE_NAME, DatabaseHelpera.NOMOR + "=" + _id, null);
	}

	/**
	 * Removes the table's AUTOINCREMENT counter from sqlite_sequence without deleting any rows.
	 * The next _id then follows the highest _id still present, or starts at 1 when the table is
	 * empty.
	 */
	public void hapus() {
		String sql = "delete from sqlite_sequence where name='" +  DatabaseHelpera.TABLE_NAME+ "'";
		database.execSQL(sql);
	}



}
