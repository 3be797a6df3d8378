// Stand-in for the AdMob SDK (not served here): no ad network answers; a banner is an empty view that never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This only stores the request, where the AdMob view would fetch an ad for its unit id.
     */
    public void loadAd(AdRequest request) {
        lastRequest = request;
    }
}
