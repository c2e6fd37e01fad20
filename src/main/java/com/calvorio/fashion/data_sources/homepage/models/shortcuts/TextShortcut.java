/*
 * Gson model for a text-search shortcut, shaped like the category shortcut plus a query string.
 */
package com.calvorio.fashion.data_sources.homepage.models.shortcuts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TextShortcut {

    @SerializedName("label")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("order")
    public Integer order;

    @SerializedName("category_ids")
    public List<Integer> categoryIds;

    @SerializedName("query")
    public String query;

}
