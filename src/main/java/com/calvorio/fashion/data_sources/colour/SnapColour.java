/*
 * Holds one palette entry: a packed colour int (possibly null) and its display name.
 */
package com.calvorio.fashion.data_sources.colour;

public class SnapColour {

    public Integer mColour;
    public String mName;

    public SnapColour(Integer colour, String name) {
        this.mColour = colour;
        this.mName = name;
    }
}
