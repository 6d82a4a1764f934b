// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only the members the app calls.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * This stub's BANNER carries no width or height; the library's BANNER is 320 by 50.
     */
    public static final AdSize BANNER = new AdSize();
}
