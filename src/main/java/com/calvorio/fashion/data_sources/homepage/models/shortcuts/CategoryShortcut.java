/*
 * Gson model for a category shortcut: a label, an image, an order value and the category IDs it
 * points to.
 */
package com.calvorio.fashion.data_sources.homepage.models.shortcuts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryShortcut {

    @SerializedName("label")
    public String name;

    @SerializedName("image")
    public String image;

    /**
     * Boxed, so it is null rather than zero when the key is absent.
     */
    @SerializedName("order")
    public Integer order;

    @SerializedName("category_ids")
    public List<Integer> categoryIds;

}
