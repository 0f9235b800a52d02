/*
 * Gson model for a JSON response whose "data" array lists apps. Each app carries its name, package
 * name, application id and its own nested category data.
 */
package com.ralvetro.newharyanvi.videosongs.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Haryanvi_AppData {

    @Expose
    @SerializedName("data")
    public App[] data;

    public static class App {
        @Expose
        @SerializedName("app_name")
        public String app_name;
        @Expose
        @SerializedName("package_name")
        public String package_name;
        @Expose
        @SerializedName("application_id")
        public String application_id;
        @Expose
        @SerializedName("categories")
        public Haryanvi_CategoryData categories;
    }
}
