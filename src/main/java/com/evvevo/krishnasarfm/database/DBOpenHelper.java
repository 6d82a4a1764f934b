/*
 * An SQLiteOpenHelper for the alarm table; the framework calls onCreate when the database file is
 * new and onUpgrade when DATABASE_VERSION is above the stored version. Each row holds an
 * autoincrement id, station text fields, an integer hour and minute, and a country id.
 */
package com.evvevo.krishnasarfm.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the alarm table from DBConstant's names; an upgrade drops it and creates it again.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    public static final Object DB_LOCK = new Object();

    public DBOpenHelper(Context context) {
        super(context, DBConstant.DATABASE_NAME, null, DBConstant.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Table, column names and the CREATE prefix all come from DBConstant; an existing install
        // keeps its old table until the version number rises.
        db.execSQL(DBConstant.CREATE_DB_SQL_PREFIX + DBConstant.TABLE_ALARM + " ("
                + DBConstant.TBL_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DBConstant.ALARM_STATION_ID + " TEXT, "
                + DBConstant.ALARM_COUNTRY_NAME + " TEXT, "
                + DBConstant.ALARM_STATION_NAME + " TEXT, "
                + DBConstant.ALARM_ADDRESS + " TEXT, "
                + DBConstant.ALARM_CLIENT_URL + " TEXT, "
                + DBConstant.ALARM_STREAMING_URL + " TEXT, "
                + DBConstant.ALARM_LOGO_URL + " TEXT, "
                + DBConstant.ALARM_HOUR + " INTEGER, "
                + DBConstant.ALARM_MINUTES + " INTEGER, "
                + DBConstant.COUNTRY_ID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted, so any version change wipes every saved
        // alarm row.
        db.execSQL(DBConstant.DELETE_DB_SQL_PREFIX + DBConstant.TABLE_ALARM);
        onCreate(db);
    }
}
