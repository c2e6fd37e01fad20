/*
 * Gson model for the swatch bounding box corners, as boxed Floats that stay null when a key is
 * absent.
 */
package com.calvorio.fashion.data_sources.inspiration;

import com.google.gson.annotations.SerializedName;

public class SwatchBoxModel {

    @SerializedName("min_x")
    public Float minX = null;
    @SerializedName("min_y")
    public Float minY = null;
    @SerializedName("max_x")
    public Float maxX = null;
    @SerializedName("max_y")
    public Float maxY = null;
}
