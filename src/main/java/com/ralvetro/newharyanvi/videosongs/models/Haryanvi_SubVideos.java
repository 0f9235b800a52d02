/*
 * Id-and-title pair that Gson fills from the named JSON fields. The no-argument constructor serves
 * deserialization, and the two-argument one is used when a favourite is saved. Being Serializable
 * lets it be stored inside a serialized category.
 */
package com.ralvetro.newharyanvi.videosongs.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video of a category, serializable with its Haryanvi_Categories.
 */
public class Haryanvi_SubVideos implements Serializable {
    @Expose
    @SerializedName("video_id")
    private String video_id;

    @Expose
    @SerializedName("video_title")
    private String video_title;

    public Haryanvi_SubVideos() {

    }

    public Haryanvi_SubVideos(String video_id, String video_title) {
        this.video_id = video_id;
        this.video_title = video_title;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_title() {
        return video_title;
    }
}
