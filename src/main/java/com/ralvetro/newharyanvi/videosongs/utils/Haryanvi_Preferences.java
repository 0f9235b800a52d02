package com.ralvetro.newharyanvi.videosongs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences: the favourites as a JSON array of Haryanvi_Favorite, and the time in
 * milliseconds when the last interstitial ad closed.
 */
public class Haryanvi_Preferences {

    private static final String PREFS_NAME = "haryanvi_prefs";
    private static final String KEY_FAVORITES = "user_emails";
    private static final String KEY_TIME_STAMP = "current_time_stamp";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getFavorites(Context context) {
        return getPreferences(context).getString(KEY_FAVORITES, "");
    }

    public static void setFavorites(Context context, String json) {
        getPreferences(context).edit().putString(KEY_FAVORITES, json).apply();
    }

    public static long getCurrentTimeStamp(Context context) {
        return getPreferences(context).getLong(KEY_TIME_STAMP, 0);
    }

    public static void setCurrentTimeStamp(Context context, long timeStamp) {
        getPreferences(context).edit().putLong(KEY_TIME_STAMP, timeStamp).apply();
    }
}
