// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): an empty banner view that
// never has an ad to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Does nothing in this stub, while the library's loadAd requests an ad and shows it.
     */
    public void loadAd(AdRequest request) {
    }
}
