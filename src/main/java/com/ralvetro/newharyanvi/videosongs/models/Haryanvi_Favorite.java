package com.ralvetro.newharyanvi.videosongs.models;

/**
 * A video saved to the wishlist: the same video_id and video_title as a category's video.
 */
public class Haryanvi_Favorite extends Haryanvi_SubVideos {

    public Haryanvi_Favorite() {

    }

    public Haryanvi_Favorite(String video_id, String video_title) {
        super(video_id, video_title);
    }
}
