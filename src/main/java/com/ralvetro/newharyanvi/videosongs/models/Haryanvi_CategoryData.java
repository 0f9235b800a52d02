/*
 * Gson wrapper that pairs the "data" list of categories with a "meta" object whose counts field
 * holds a count.
 */
package com.ralvetro.newharyanvi.videosongs.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Haryanvi_CategoryData {
    @Expose
    @SerializedName("data")
    public List<Haryanvi_Categories> categories;

    public static class Meta {
        public int counts;
    }

    @Expose
    @SerializedName("meta")
    public Meta meta;
}
