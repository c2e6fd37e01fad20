/*
 * Gson model for a homepage box, where the JSON title key fills collectionName next to image and
 * collection_id.
 */
package com.calvorio.fashion.data_sources.homepage.models;

import com.google.gson.annotations.SerializedName;

public class Box {

    @SerializedName("title")
    public String collectionName;

    @SerializedName("image")
    public String image;

    @SerializedName("collection_id")
    public Integer collectionId;

}
