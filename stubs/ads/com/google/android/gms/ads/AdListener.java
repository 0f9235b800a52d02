// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): just the members that
// InterstitialUtils calls. Its ads never load (no fill), so AdListener is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
