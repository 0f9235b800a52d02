/*
 * Reports connectivity from the active network alone: no active network, or one that is not yet
 * connected, counts as offline. It needs Haryanvi_App to have been created first.
 */
package com.ralvetro.newharyanvi.videosongs.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvetro.newharyanvi.videosongs.Haryanvi_App;

public class Haryanvi_Network {

    /**
     * Whether the device has a connected network, asked through the application's context.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) Haryanvi_App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
