/*
 * Saves a chosen theme number and applies it when an activity is created. changeToTheme writes the
 * number under the "theme" preference key and restarts the calling activity.
 * onActivityCreateSetTheme reads that key back and maps it to a style. It has to run before the
 * activity inflates its views, because setTheme does not restyle views that already exist.
 */
package com.evvevo.krishnasarfm.utils;

import android.app.Activity;
import android.content.Intent;

import com.evvevo.krishnasarfm.R;

public class ChangeThemeUtil {

    /**
     * These codes are the values stored under "theme". Each nonzero code selects one style below.
     */
    public static final int THEME_DEFAULT= 0;
    public static final int THEME_PINK= 1;
    public static final int THEME_BLUE= 2;
    public static final int THEME_BLACK= 3;
    public static final int THEME_RED= 4;
    public static final int THEME_TEAL = 5;
    public static final int THEME_ORANGE = 6;
    public static final int THEME_GREEN = 7;

    /**
     * This field is only written; the preference is the value that gets read back.
     */
    private static int sTheme;

    public static void changeToTheme(Activity activity, int theme)
    {
        sTheme = theme;
        activity.finish();

        // The write comes before the new instance starts, so that instance's onCreate reads the
        // new number.
        PreferenceConnector.writeInteger(activity, "theme", sTheme);

        // Restart the same activity so the stored theme is applied
        activity.startActivity(new Intent(activity, activity.getClass()));
    }

    public static void onActivityCreateSetTheme(Activity activity)
    {
        int theme =  PreferenceConnector.readInteger(activity, "theme", THEME_DEFAULT);
        // For example, a stored 2 sets Theme_Blue. An unknown number such as 9 falls to default,
        // which shares the THEME_DEFAULT branch and returns, leaving the manifest theme in place.
        switch (theme)
        {
            default:
            case THEME_DEFAULT:
                return;
            case THEME_PINK:
                activity.setTheme(R.style.Theme_Pink);
                break;
            case THEME_BLUE:
                activity.setTheme(R.style.Theme_Blue);
                break;
            case THEME_BLACK:
                activity.setTheme(R.style.Theme_Black);
                break;
            case THEME_RED:
                activity.setTheme(R.style.Theme_Red);
                break;
            case THEME_TEAL:
                activity.setTheme(R.style.Theme_Teal);
                break;
            case THEME_ORANGE:
                activity.setTheme(R.style.Theme_Orange);
                break;
            case THEME_GREEN:
                activity.setTheme(R.style.Theme_Green);
                break;
        }
    }
}
