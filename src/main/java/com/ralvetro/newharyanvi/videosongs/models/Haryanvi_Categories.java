/*
 * Gson model of one video category: id, name, timestamp string and its list of Haryanvi_SubVideos.
 * Extending Haryanvi_ItemType adds an itemType tag, and Serializable lets an instance travel in an
 * Intent or Bundle.
 */
package com.ralvetro.newharyanvi.videosongs.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Haryanvi_Categories extends Haryanvi_ItemType implements Serializable {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("category_name")
    private String category_name;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    @Expose
    @SerializedName("sub_categories")
    private List<Haryanvi_SubVideos> sub_categories;

    public Haryanvi_Categories() {

    }

    /**
     * Builds a category locally. With no setters, id stays 0 and timestamp stays null.
     */
    public Haryanvi_Categories(String category_name, List<Haryanvi_SubVideos> sub_categories) {
        this.category_name = category_name;
        this.sub_categories = sub_categories;
    }

    public int getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<Haryanvi_SubVideos> getSub_categories() {
        return sub_categories;
    }
}
