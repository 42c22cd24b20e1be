/* Stand-in for Google Mobile Ads (not served here): the members the app calls; loads report no fill. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public String adUnitId;
    public AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        NoFill.report(listener);
    }

    /**
     * This is always false, and show does nothing, while the real interstitial reports true once
     * an ad has loaded and then displays it.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
