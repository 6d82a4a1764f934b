// Stand-in for Google Analytics (an analytics service, not rebuilt here): it logs what it is
// given and sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Logger logger = new Logger();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setDryRun(boolean dryRun) {
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /**
     * Unlike Google Analytics, this reads no XML resource; the number only forms the tracker's id.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker("xml:" + configResId);
    }
}
