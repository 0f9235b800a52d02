/*
 * Application subclass that records itself in a static field during onCreate, so getInstance
 * returns null until Android has created the app. The Volley queue is built from the application
 * context on its first use and shared by every caller of addToRequestQueue. The shared
 * interstitial ad is started once, at launch.
 */
package com.ralvetro.newharyanvi.videosongs;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ralvetro.newharyanvi.videosongs.utils.InterstitialUtils;

/**
 * The application: keeps its instance, one Volley request queue, and sets up the interstitial ads.
 */
public class Haryanvi_App extends Application {

    private static Haryanvi_App mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other startup work, so code reached from here on can already use
        // getInstance.
        mInstance = this;
        InterstitialUtils.init(this);
    }

    public static synchronized Haryanvi_App getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built from the application context, so the queue is not tied to any activity that
            // adds requests.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Skipped when nothing has been queued yet, so cancelling never creates the queue.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
