/*
 * Stores alarms in the SQLite alarm table and reads them back by time or by streaming URL. The
 * constructor records itself in a static field, so getInstance works only after a DBManager has
 * been built, and the last one built wins. Every method locks the instance and then
 * DBOpenHelper.DB_LOCK, opens the database, runs one statement and closes it again, so no
 * connection stays open between calls. A row is found by its id, by URL plus hour and minute, or
 * by hour and minute alone, which is how the time-tick receiver asks for the alarm due now.
 */
package com.evvevo.krishnasarfm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvevo.krishnasarfm.Model.AlarmModel;

import java.util.ArrayList;

public class DBManager {

    private DBOpenHelper mdbhelper;
    private final String SELECT_DB_STR = "select * from ";
    private final String DELETE_DB_STR = "delete from ";
    /**
     * Set by each constructor call; it stays null until the first DBManager is created, so
     * getInstance returns null before then.
     */
    private static DBManager instance;

    public DBManager(Context context) {
        mdbhelper = new DBOpenHelper(context);
        instance = this;
    }

    public static DBManager getInstance() {
        return instance;
    }

    /**
     * Inserts one row built from the arguments without checking for duplicates, so the same
     * station and time can be stored twice; countryId goes to the country_id column.
     */
    public synchronized void addOneAlarm(String station_id, String country_name, String station_name, String address, String client_url,
                                         String steaming_url, String logo_url, int hour, int minutes,String countryId) {
        synchronized (DBOpenHelper.DB_LOCK) {
            ContentValues cv = new ContentValues();
            cv.put(DBConstant.ALARM_STATION_ID, station_id);
            cv.put(DBConstant.ALARM_COUNTRY_NAME, country_name);
            cv.put(DBConstant.ALARM_STATION_NAME, station_name);
            cv.put(DBConstant.ALARM_ADDRESS, address);
            cv.put(DBConstant.ALARM_CLIENT_URL, client_url);
            cv.put(DBConstant.ALARM_STREAMING_URL, steaming_url);
            cv.put(DBConstant.ALARM_LOGO_URL, logo_url);
            cv.put(DBConstant.ALARM_HOUR, hour);
            cv.put(DBConstant.ALARM_MINUTES, minutes);
            cv.put(DBConstant.COUNTRY_ID, countryId);

            // If no writable database comes back, the insert is skipped without error; otherwise
            // the connection is closed right after the insert.
            SQLiteDatabase mdb = mdbhelper.getWritableDatabase();
            if (mdb != null) {
                mdb.insert(DBConstant.TABLE_ALARM, null, cv);
                mdb.close();
            }
        }
    }

    /**
     * Changes only the time of the row with this id. Since hour and minutes are ints,
     * concatenating them keeps the SQL numeric, e.g. (12, 7, 30) gives UPDATE alarm SET hour=7,
     * minutes=30 where id=12. An id with no row changes nothing.
     */
    public synchronized void  updateOneAlarm(long id, int hour, int minutes) {
        synchronized (DBOpenHelper.DB_LOCK) {
            String sql_str = "UPDATE alarm SET hour=" + hour + ", minutes=" + minutes + " where id=" + id;

            SQLiteDatabase mdb = mdbhelper.getWritableDatabase();
            if (mdb != null) {
                mdb.execSQL(sql_str);
                mdb.close();
            }
        }
    }

    public synchronized void deleteAlarmByURL(String streaming_url, int hour, int minutes) {
        synchronized (DBOpenHelper.DB_LOCK) {
            String sql_str;
            SQLiteDatabase mdb = mdbhelper.getWritableDatabase();
            if (mdb != null) {
                // The URL is bound through the ? placeholder while hour and minutes are written in
                // as numbers; every row matching all three is deleted, duplicates included.
                sql_str = DELETE_DB_STR + DBConstant.TABLE_ALARM
                        + " where " + DBConstant.ALARM_STREAMING_URL + "=?"
                        + " AND " + DBConstant.ALARM_HOUR + "=" + hour
                        + " AND " + DBConstant.ALARM_MINUTES + "=" + minutes;
                // String.valueOf turns a null URL into the text null, so a null argument matches
                // only rows that store that text.
                mdb.execSQL(sql_str, new Object[]{String.valueOf(streaming_url)});
                mdb.close();
            }
        }
    }

    /**
     * Returns the id of the first row matching URL, hour and minute, which updateOneAlarm can then
     * take; returns -1 when nothing matches or no database is available.
     */
    public synchronized long getAlarmId(String streaming_url, int hour, int minutes) {
        synchronized (DBOpenHelper.DB_LOCK) {
            SQLiteDatabase mdb = mdbhelper.getReadableDatabase();
            if (mdb != null) {
                String sql_str;
                sql_str = SELECT_DB_STR + DBConstant.TABLE_ALARM
                        + " where " + DBConstant.ALARM_STREAMING_URL + "=?"
                        + " AND " + DBConstant.ALARM_HOUR + "=" + hour
                        + " AND " + DBConstant.ALARM_MINUTES + "=" + minutes;
                Cursor cursor = mdb.rawQuery(sql_str, new String[]{String.valueOf(streaming_url)});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Reads the column named by TBL_COLUMN_ID; cursor and database are closed
                    // before this early return so they are not left open.
                    long id = cursor.getLong(cursor.getColumnIndex(DBConstant.TBL_COLUMN_ID));
                    cursor.close();
                    mdb.close();
                    return id;
                }
                cursor.close();
                mdb.close();
            }
            return -1;
        }
    }

    // get alarm at specific time
    public synchronized AlarmModel getAlarm(int hour, int minutes) {
        // Returns null when no row has this hour and minute; if several alarms share the time,
        // only the first row the cursor yields is used. For example, hour 7 and minutes 5 query
        // where hour=7 AND minutes=5.
        synchronized (DBOpenHelper.DB_LOCK) {
            AlarmModel item = null;
            SQLiteDatabase mdb = mdbhelper.getReadableDatabase();
            if (mdb != null) {
                String sql_str;
                sql_str = SELECT_DB_STR + DBConstant.TABLE_ALARM
                        + " where " + DBConstant.ALARM_HOUR + "=" + hour
                        + " AND " + DBConstant.ALARM_MINUTES + "=" + minutes;
                Cursor cursor = mdb.rawQuery(sql_str, null);

                if (cursor.moveToNext()) {
                    item = new AlarmModel();
                    item.station_id = cursor.getString(cursor.getColumnIndex(DBConstant.ALARM_STATION_ID));
                    item.country_name = cursor.getString(cursor.getColumnIndex(DBConstant.ALARM_COUNTRY_NAME));
                    item.station_name = cursor.getString(cursor.getColumnIndex(DBConstant.ALARM_STATION_NAME));
                    item.address = cursor.getString(cursor.getColumnIndex(DBConstant.ALARM_ADDRESS));
                    item.client_url = cursor.getString(cursor.getColumnIndex(DBConstant.ALARM_CLIENT_URL));
                    item.streaming_url = cursor.getString(cursor.getColumnIndex(DBConstant.ALARM_STREAMING_URL));
                    item.logo_url = cursor.getString(cursor.getColumnIndex(DBConstant.ALARM_LOGO_URL));
                    item.hour = cursor.getInt(cursor.getColumnIndex(DBConstant.ALARM_HOUR));
                    item.minutes = cursor.getInt(cursor.getColumnIndex(DBConstant.ALARM_MINUTES));
                    item.countryId = cursor.getString(cursor.getColumnIndex(DBConstant.COUNTRY_ID));
                }
                cursor.close();
                mdb.close();
            }
            return item;
        }
    }

    /**
     * Returns every alarm, highest id first; the list is empty, never null, when the table has no
     * rows or no database is available.
     */
    public synchronized ArrayList<AlarmModel> getAllAlarm() {
        synchronized (DBOpenHelper.DB_LOCK) {
            ArrayList<AlarmModel> alarm_array = new ArrayList<AlarmModel>();
            SQLiteDatabase mdb = mdbhelper.getReadableDatabase();
            if (mdb != null) {
                String sql_str;
                sql_str = SELECT_DB_STR + DBConstant.TABLE_ALARM + " ORDER BY id DESC";

                Cursor cursor = mdb.rawQuery(sql_str, null);
                while (cursor.moveToNext()) {
                    AlarmModel item = new AlarmModel();
                    item.station_id = cursor.getString(cursor.getColumnIndex(DBConstant.ALARM_STATION_ID));
                    item.country_name = cursor.getString(cursor.getColumnIndex(DBConstant.ALARM_COUNTRY_NAME));
                    item.station_name = cursor.getString(cursor.getColumnIndex(DBConstant.ALARM_STATION_NAME));
                    item.address = cursor.getString(cursor.getColumnIndex(DBConstant.ALARM_ADDRESS));
                    item.client_url = cursor.getString(cursor.getColumnIndex(DBConstant.ALARM_CLIENT_URL));
                    item.streaming_url = cursor.getString(cursor.getColumnIndex(DBConstant.ALARM_STREAMING_URL));
                    item.logo_url = cursor.getString(cursor.getColumnIndex(DBConstant.ALARM_LOGO_URL));
                    item.hour = cursor.getInt(cursor.getColumnIndex(DBConstant.ALARM_HOUR));
                    item.minutes = cursor.getInt(cursor.getColumnIndex(DBConstant.ALARM_MINUTES));
                    item.countryId = cursor.getString(cursor.getColumnIndex(DBConstant.COUNTRY_ID));
                    alarm_array.add(item);
                }
                cursor.close();
                mdb.close();
            }

            return alarm_array;
        }
    }

}
