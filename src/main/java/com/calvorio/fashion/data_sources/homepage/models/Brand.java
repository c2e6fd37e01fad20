package com.calvorio.fashion.data_sources.homepage.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a brand shortcut on the homepage.
 */
public class Brand {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;

}
