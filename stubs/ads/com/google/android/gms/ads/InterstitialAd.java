// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): just the members that
// InterstitialUtils calls. The network never has an ad to show (no fill): loadAd loads nothing and
// isLoaded stays false, so show is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
