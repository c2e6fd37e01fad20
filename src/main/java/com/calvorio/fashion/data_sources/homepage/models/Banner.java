/*
 * Gson model for a homepage banner, reading the JSON headline, image and collection_id keys.
 */
package com.calvorio.fashion.data_sources.homepage.models;

import com.google.gson.annotations.SerializedName;

public class Banner {

    @SerializedName("headline")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("collection_id")
    public Integer collectionsId;

}
