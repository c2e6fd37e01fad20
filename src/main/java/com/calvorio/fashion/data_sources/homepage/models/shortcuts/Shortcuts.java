/*
 * Gson container grouping the three shortcut lists. Its JSON keys are hyphenated, unlike the
 * underscored keys inside each shortcut.
 */
package com.calvorio.fashion.data_sources.homepage.models.shortcuts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Shortcuts {

    @SerializedName("category-shortcuts")
    public List<CategoryShortcut> categoryShortcuts;

    @SerializedName("text-search-shortcuts")
    public List<TextShortcut> textShortcuts;

    @SerializedName("colour-shortcuts")
    public List<ColourShortcut> colourShortcuts;

}
