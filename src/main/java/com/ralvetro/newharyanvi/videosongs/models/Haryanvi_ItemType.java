/*
 * Base class that tags models with an int itemType. withType sets the tag and returns this, cast
 * to the caller's subtype, for chaining.
 */
package com.ralvetro.newharyanvi.videosongs.models;

public class Haryanvi_ItemType {

    public int itemType;

    public <T extends Haryanvi_ItemType> T withType(int type){
        itemType = type;
        return (T)this;
    }

    public int getItemType(){
        return itemType;
    }

    public void setItemType(int itemType){
        this.itemType = itemType;
    }

}
