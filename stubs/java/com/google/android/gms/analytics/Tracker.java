// Stand-in for Google Analytics' Tracker (an analytics service, not rebuilt here): it logs each
// hit under the tag "Tracker" and sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Only logs the hit, where Google Analytics would queue and dispatch it.
     */
    public void send(Map<String, String> params) {
        Log.i("Tracker", trackingId + " " + screenName + " " + params);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }
}
