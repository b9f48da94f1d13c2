/*
 * Defines and creates the single COUNTRIES table in JOURNALDEV_COUNTRIES.DB, which DBManager reads
 * and writes. onUpgrade drops and recreates the table, so raising DB_VERSION discards every stored
 * row.
 */
package com.brinovel.nilp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelpera extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "COUNTRIES";

    public static final String _ID = "_id";
    public static final String NOMOR = "nomor";
    public static final String SUBJECT = "subject";
    public static final String DESC = "description";
    public static final String HASIL = "hasil";


    static final String DB_NAME = "JOURNALDEV_COUNTRIES.DB";

    static final int DB_VERSION = 1;

    /**
     * nomor, subject and description are TEXT NOT NULL, so inserting null into any of them fails.
     * hasil is a nullable integer, and AUTOINCREMENT keeps _id values from being reused.
     */
    private static final String CREATE_TABLE = "create table " + TABLE_NAME + "("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NOMOR + " TEXT NOT NULL, " + SUBJECT + " TEXT NOT NULL, "
            +  DESC + " TEXT NOT NULL" +", "
            +  HASIL + " integer"+");";

    public DatabaseHelpera(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

}
