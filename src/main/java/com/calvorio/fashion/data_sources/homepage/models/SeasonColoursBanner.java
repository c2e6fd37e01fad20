/*
 * Gson model that reads only the image key of the banner, into imageUrl.
 */
package com.calvorio.fashion.data_sources.homepage.models;

import com.google.gson.annotations.SerializedName;

public class SeasonColoursBanner {

    @SerializedName("image")
    public String imageUrl;
}
