/*
 * Application subclass whose onCreate runs before any activity starts: it keeps the application
 * context in a static field for getContext and constructs a DBManager with it. getTracker creates
 * one analytics Tracker per TrackerName on first request and caches it in mTrackers.
 */
package com.evvevo.krishnasarfm.Activity;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.evvevo.krishnasarfm.R;
import com.evvevo.krishnasarfm.database.DBManager;
import com.evvevo.krishnasarfm.utils.PreferenceConnector;

import java.util.HashMap;

public class RadioApp extends Application {

    /**
     * Null until onCreate has run.
     */
    private static Context mContext;
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();


    @Override
    public void onCreate() {
        super.onCreate();
        RadioApp.mContext = getApplicationContext();

        new DBManager(mContext);
    }

    public static Context getContext() {
        return mContext;
    }


    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions.
    }

    /**
     * Synchronized so two threads asking for the same key cannot both create a tracker.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
            analytics.setDryRun(false);
            analytics.getLogger().setLogLevel(0);

            Tracker t;
            if (trackerId == TrackerName.APP_TRACKER) {

                // The app and global trackers both take their id from the "Analytic" preference;
                // the ecommerce tracker reads its settings from an XML resource.
                String analyticsString = PreferenceConnector.readString(mContext, "Analytic", "");
                t = analytics.newTracker(analyticsString);

            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {

                String analyticsString = PreferenceConnector.readString(mContext, "Analytic", "");
                t = analytics.newTracker(analyticsString);

            } else {

                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            if (t != null) {
                t.enableAdvertisingIdCollection(true);
            }
            // Cached even when null, so later calls return the same value without retrying.
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }

}
