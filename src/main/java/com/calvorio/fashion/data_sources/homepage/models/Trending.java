/*
 * Gson model pairing a collection_id with its label; either stays null when the JSON omits it.
 */
package com.calvorio.fashion.data_sources.homepage.models;

import com.google.gson.annotations.SerializedName;

public class Trending {

    @SerializedName("collection_id")
    public Integer collectionId = null;

    @SerializedName("label")
    public String collectionName = null;

}
