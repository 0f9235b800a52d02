package com.ralvetro.newharyanvi.videosongs.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One shared interstitial ad, loaded with the application's context. A tap shows it only when
 * TIME_INTERVAL has passed since the last one closed; the listener goes on when it closes, or at
 * once when no ad is loaded.
 */
public class InterstitialUtils {

    /** Milliseconds between two interstitials. */
    public static final long TIME_INTERVAL = 60 * 1000;
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    private static InterstitialUtils sharedInstance;
    private final InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;

    public interface AdCloseListener {
        void onAdClosed();
    }

    private InterstitialUtils(final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Haryanvi_Preferences.setCurrentTimeStamp(context, System.currentTimeMillis());
                loadAd();
                adCloseListener.onAdClosed();
            }
        });
        loadAd();
    }

    public static void init(Context context) {
        sharedInstance = new InterstitialUtils(context);
    }

    public static InterstitialUtils getSharedInstance() {
        return sharedInstance;
    }

    private void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAd(AdCloseListener listener) {
        if (interstitialAd.isLoaded()) {
            adCloseListener = listener;
            interstitialAd.show();
        } else {
            listener.onAdClosed();
        }
    }
}
