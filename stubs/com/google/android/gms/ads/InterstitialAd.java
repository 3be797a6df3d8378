// Stand-in for the AdMob SDK (not served here): no ad network answers; a load never fills and no callback comes.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private AdRequest lastRequest;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always false here, whereas the AdMob class reports true once a load has filled.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // never loaded, so nothing to show
    }
}
