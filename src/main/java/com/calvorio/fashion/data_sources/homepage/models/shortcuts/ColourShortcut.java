/*
 * Gson model for a colour shortcut, carrying a label, a colour string, an image, an order value
 * and the category IDs it targets.
 */
package com.calvorio.fashion.data_sources.homepage.models.shortcuts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColourShortcut {

    @SerializedName("label")
    public String name;

    @SerializedName("colour")
    public String colour;

    @SerializedName("category_ids")
    public List<Integer> categoryIds;

    @SerializedName("image")
    public String image;

    @SerializedName("order")
    public Integer order;

}
