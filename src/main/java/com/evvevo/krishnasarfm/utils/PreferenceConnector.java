/*
 * Static helpers around one private SharedPreferences file named by PREF_NAME; each call fetches
 * it from the given Context, so every part of the app sees the same values.
 */
package com.evvevo.krishnasarfm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in one SharedPreferences file.
 */
public class PreferenceConnector {

    public static final String PREF_NAME = "RadioAppPreferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void writeString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read straight
        // after sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String readString(Context context, String key, String defValue) {
        // The default comes back when the key is missing; a key stored under another type makes
        // the read throw ClassCastException.
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeInteger(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int readInteger(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }
}
