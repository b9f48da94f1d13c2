/*
 * Keeps a local SQLite table whose rows hold a name, an email, four text fields a to d and a soal
 * text, keyed by an autoincrement _id. The constructor opens the helper and one writable handle,
 * and every other method reuses that shared handle, so close() must come last. addRow2 inserts a
 * row, ambilSemuaBaris2 lists id, name and email of every row, ambilBaris2 returns all eight
 * columns of one row, the update methods each overwrite one column, and deleteBaris2 removes a
 * row. Errors are logged and swallowed, so callers see an empty list or no change rather than an
 * exception.
 */
package com.brinovel.nilp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseManager2 {
	    // Informasi untuk database
	    private static final String NAMA_DB2 = "dataaqila2";
	    /**
	     * Raising this value makes SQLiteOpenHelper call onUpgrade, which drops the table and
	     * every stored row.
	     */
	    private static final int DB_VERSION = 1;

	    // Informasi untuk tabel
	    private static final String NAMA_TABEL2 = "users";

	    // Deklarasi untuk tiap kolom tabel
	    private static final String ROW_ID = "_id";
	    /**
	     * These names are shared by CREATE_TABLE2 and the queries, so renaming one here changes
	     * the schema and the lookups together.
	     */
	    private static final String ROW_NAME = "name";
	    private static final String ROW_EMAIL = "email";
	    private static final String ROW_A = "a";
	    private static final String ROW_B = "b";
	    private static final String ROW_C = "c";
	    private static final String ROW_D = "d";
	    private static final String ROW_SOAL= "soal";
	    
	    
	    
	    

	    // Query SQL untuk membuat tabel baru
	    private static final String CREATE_TABLE2 = "create table "+NAMA_TABEL2+" ("+ROW_ID+" integer PRIMARY KEY autoincrement, "
	            + ROW_NAME+" text, "+ROW_EMAIL+" text,"+ROW_A+" text,"+ROW_B+" text,"+ROW_C+" text,"+ROW_D+" text,"+ROW_SOAL+" text)";
	    
	   

	    // Definisi objek diperlukan untuk mengakses database
	    private DatabaseOpenHelper dbHelper2;
	    /**
	     * The one handle that every method works on, opened once in the constructor and never
	     * reopened.
	     */
	    private SQLiteDatabase db2;

	    // Context aplikasi
	    private final Context context2;


	    // Class constructor
	    public DatabaseManager2(Context ctx2) {
	        context2 = ctx2;
	        // Membuka database
	        dbHelper2 = new DatabaseOpenHelper(context2);
	        // On first run this creates the database file and calls onCreate to build the table
	        // before any method can use it.
	        db2 = dbHelper2.getWritableDatabase();
	    }

	    // Melakukan close database
	    public void close() {
	        // Closing the helper also closes db2, so later calls on this instance fail inside
	        // their try blocks and are only logged.
	        dbHelper2.close();
	    }

	    
	    
	    // method untuk menambahkan record baru
	    public void addRow2(String name, String email,String noa,String nob, String noc,String nod,String soal) {
	        // A null argument is stored as SQL NULL in its column.
	        ContentValues values2 = new ContentValues();
	        values2.put(ROW_NAME, name);
	        values2.put(ROW_EMAIL, email);
	        values2.put(ROW_A, noa);
	        values2.put(ROW_B, nob);
	        values2.put(ROW_C, noc);
	        values2.put(ROW_D, nod);
	        values2.put(ROW_SOAL, soal);
	        try {
	            // SQLiteDatabase.insert returns -1 on a failed insert instead of throwing, and the
	            // new row id is not returned to the caller.
	            db2.insert(NAMA_TABEL2, null, values2);
	        } catch (Exception e) {
	            Log.e("DB ERROR", e.toString());
	            e.printStackTrace();
	        }

	    }

//Mengambil semua Metode untuk mendapatkan data user
	    public ArrayList<ArrayList<Object>> ambilSemuaBaris2() {
	        // Each inner list is [Long id, String name, String email], and an empty table yields
	        // an empty outer list.
	        ArrayList<ArrayList<Object>> dataArray2 = new ArrayList<ArrayList<Object>>();
	        Cursor cur2 = null;
	        try {
	            cur2 = db2.query(NAMA_TABEL2, new String[] {
	                    ROW_ID, ROW_NAME, ROW_EMAIL }, null, null, null, null,
	                    null);
	            // On an empty cursor moveToFirst leaves it after the last row, so the isAfterLast
	            // check skips the do-while entirely.
	            cur2.moveToFirst();
	            if (!cur2.isAfterLast()) {
	                do {
	                    ArrayList<Object> dataList2 = new ArrayList<Object>();

	                    // Indices 0 to 2 follow the order of the projection array above, not the
	                    // column order of the table.
	                    dataList2.add(cur2.getLong(0));
	                    dataList2.add(cur2.getString(1));
	                    dataList2.add(cur2.getString(2));
	                    dataArray2.add(dataList2);
	                } while (cur2.moveToNext());
	            }
	            cur2.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	            Log.e("DEBE ERROR", e.toString());
	        }
	        return dataArray2;
	    }

     
	   
//Metode untuk mendapatkan satu data user
	    public ArrayList<Object> ambilBaris2(long rowId) {
	        Cursor cursor2 = null;

	        // Result is a flat list in projection order: id, name, email, a, b, c, d, soal.
	        ArrayList<Object> arrbaris2 = new ArrayList<Object>();

	        try {
	            cursor2 = db2.query(NAMA_TABEL2, new String[] { ROW_ID,
	                    ROW_NAME, ROW_EMAIL,ROW_A,ROW_B,ROW_C,ROW_D,ROW_SOAL }, ROW_ID + "="
	                    + rowId, null, null, null, null, null);
	            cursor2.moveToFirst();

	            // Because _id is the primary key at most one row matches, so the list ends with
	            // either 0 or 8 entries; a rowId with no row gives an empty list.
	            if (!cursor2.isAfterLast()) {
	                do {

	                    arrbaris2.add(cursor2.getLong(0));
	                    arrbaris2.add(cursor2.getString(1));
	                    arrbaris2.add(cursor2.getString(2));
	                    arrbaris2.add(cursor2.getString(3));
	                    arrbaris2.add(cursor2.getString(4));
	                    arrbaris2.add(cursor2.getString(5));
	                    arrbaris2.add(cursor2.getString(6));
	                    arrbaris2.add(cursor2.getString(7));
	                } while (cursor2.moveToNext());
	            }
	            		
	            cursor2.close();

	        } catch (Exception e) {
	            e.printStackTrace();
	            Log.e("error", e.toString());

	        }

	        return arrbaris2;

	    }
	    
	    
	  //Metode untuk memupdate satu baris, berdasarkan pada column ID nya   
	    // melakukan update berdasarkan pada id row

	    public void updateBarisa(long rowId,String jawaban) {
	        
	        // Only column a is written; the other columns of the row keep their values, and an
	        // unknown rowId updates nothing without error.
	        ContentValues cv2 = new ContentValues();
	        cv2.put(ROW_A, jawaban);
	        try {
	            db2.update(NAMA_TABEL2, cv2, ROW_ID + "=" + rowId, null);
	        } catch (Exception e) {
	            e.printStackTrace();
	            Log.e("Db Error", e.toString());
	        }

	    }
	    
	    /**
	     * Same pattern as updateBarisa, writing only column b.
	     */
	    public void updateBarisb(long rowId,String jawaban) {
	        
	        ContentValues cv2 = new ContentValues();
	        cv2.put(ROW_B, jawaban);
	        try {
	            db2.update(NAMA_TABEL2, cv2, ROW_ID + "=" + rowId, null);
	        } catch (Exception e) {
	            e.printStackTrace();
	            Log.e("Db Error", e.toString());
	        }

	    }
	    /**
	     * Same pattern, writing only column c.
	     */
	    public void updateBarisc(long rowId,String jawaban) {
	        
	        ContentValues cv2 = new ContentValues();
	        cv2.put(ROW_C, jawaban);
	        try {
	            db2.update(NAMA_TABEL2, cv2, ROW_ID + "=" + rowId, null);
	        } catch (Exception e) {
	            e.printStackTrace();
	            Log.e("Db Error", e.toString());
	        }

	    }
	    
	    /**
	     * Same pattern, writing only column d.
	     */
	    public void updateBarisd(long rowId,String jawaban) {
	        
	        ContentValues cv2 = new ContentValues();
	        cv2.put(ROW_D, jawaban);
	        try {
	            db2.update(NAMA_TABEL2, cv2, ROW_ID + "=" + rowId, null);
	        } catch (Exception e) {
	            e.printStackTrace();
	            Log.e("Db Error", e.toString());
	        }

	    }
	    
	    /**
	     * Same pattern, writing only the soal column.
	     */
	    public void updatesoal(long rowId,String jawaban) {
	        
	        ContentValues cv2 = new ContentValues();
	        cv2.put(ROW_SOAL, jawaban);
	        try {
	            db2.update(NAMA_TABEL2, cv2, ROW_ID + "=" + rowId, null);
	        } catch (Exception e) {
	            e.printStackTrace();
	            Log.e("Db Error", e.toString());
	        }

	    }
	   
// Metode untuk menghapus satu baris, berdasarkan Idnya    
// Metode untuk menghapus satu baris dari database
    public void deleteBaris2(long idBaris2) {
        try {
            // An id with no matching row deletes nothing and raises no error.
            db2.delete(NAMA_TABEL2, ROW_ID + "=" + idBaris2, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", e.toString());
        }
    }


	    // Class private untuk mengenkapsulasi pebuatan dan mengakses database
	    private static class DatabaseOpenHelper extends SQLiteOpenHelper {

	        public DatabaseOpenHelper(Context context) {
	            // Opens the file named by NAMA_DB2 at DB_VERSION with the default cursor factory.
	            super(context, NAMA_DB2, null, DB_VERSION);
	        }

	        /**
	         * Runs only when the database file does not yet exist.
	         */
	        @Override
	        public void onCreate(SQLiteDatabase db2) {
	            //Membuat table baru
	            db2.execSQL(CREATE_TABLE2);
	        }

	        /**
	         * Any version increase drops the table and recreates it empty, so all rows are lost.
	         */
	        @Override
	        public void onUpgrade(SQLiteDatabase db2, int oldVer, int newVer) {
	            //Menghapus tabel lama
	            db2.execSQL("DROP TABLE IF EXISTS " + NAMA_TABEL2);
	            //Membuat tabel baru
	            onCreate(db2);
	        }
	    } 

}
