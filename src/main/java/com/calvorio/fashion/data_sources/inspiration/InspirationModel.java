/*
 * Gson model for one inspiration entry. image and label match JSON keys by field name, while the
 * box and category IDs use explicit underscored keys.
 */
package com.calvorio.fashion.data_sources.inspiration;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InspirationModel {

    public String image = null;

    /**
     * The repo reads this box's corners without a null check.
     */
    @SerializedName("swatch_bbox")
    public SwatchBoxModel swatchBox = null;

    @SerializedName("category_ids")
    public List<Integer> categoryIds = null;

    public String label = null;

}
