package com.ralvetro.newharyanvi.videosongs.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the videos body: its "data" array holds the videos.
 */
public class Haryanvi_VideoData {
    @Expose
    @SerializedName("data")
    private List<Haryanvi_Videos> videos;

    public List<Haryanvi_Videos> getVideos() {
        return videos;
    }
}
