/*
 * Names the database, its alarm table and the columns DBManager reads and writes, plus SQL
 * prefixes for creating and dropping tables.
 */
package com.evvevo.krishnasarfm.database;

public class DBConstant {
    public static String SPLIT_STRING = "#";

    public static final int DATABASE_VERSION = 1;

    public static final String DATABASE_NAME = "RadioAppDatabase";

    public static final String TABLE_ALARM = "alarm";
    public static final String TBL_COLUMN_ID = "id";
    /**
     * Both prefixes end in a space so a table name can be appended directly, e.g. DROP TABLE IF
     * EXISTS alarm.
     */
    public static final String CREATE_DB_SQL_PREFIX = "CREATE TABLE IF NOT EXISTS ";
    public static final String DELETE_DB_SQL_PREFIX = "DROP TABLE IF EXISTS ";

    /**
     * DBManager looks columns up with getColumnIndex using these strings, so they must match the
     * alarm table's columns.
     */
    public static final String ALARM_STATION_ID = "station_id";
    public static final String ALARM_COUNTRY_NAME = "country_name";
    public static final String ALARM_STATION_NAME = "Station_name";
    public static final String ALARM_ADDRESS = "Address";
    public static final String ALARM_CLIENT_URL = "ClientUrl";
    public static final String ALARM_STREAMING_URL = "Streaming_Url";
    public static final String ALARM_LOGO_URL = "logo_url";
    public static final String ALARM_HOUR = "hour";
    public static final String ALARM_MINUTES = "minutes";
    public static final String COUNTRY_ID = "country_id";
}
