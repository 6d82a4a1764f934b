// Stand-in for Google Analytics' Logger (an analytics service, not rebuilt here).
package com.google.android.gms.analytics;

public final class Logger {
    /**
     * Ignored here, unlike Google Analytics, which sets its log verbosity.
     */
    public void setLogLevel(int level) {
    }
}
