/*
 * Gson model of one entry in the videos body. Timestamp is the only field with a setter, so its
 * raw value can be replaced by a converted date string after parsing.
 */
package com.ralvetro.newharyanvi.videosongs.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The timestamp comes as 13-digit milliseconds or as "yyyy-MM-dd HH:mm:ss".
 */
public class Haryanvi_Videos {
    @Expose
    @SerializedName("video_id")
    private String videoId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
