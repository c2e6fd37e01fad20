/*
 * Logs product and view-all clicks on the "Season Colours Feed" page, tagging each with the colour
 * the user acted on.
 */
package com.calvorio.fashion.analytics;

import java.util.HashMap;
import java.util.Map;

public class SeasonColoursPreviewTracker extends PageTracker {
    private static final String PAGE_NAME = "Season Colours Feed";

    public SeasonColoursPreviewTracker() {
        super(PAGE_NAME);
    }

    /**
     * The colour name is stored unchanged under the "colour" key, so the event can be split by
     * colour.
     */
    public void productClickedForColour(String colourName) {
        Map<String, String> eventParameters = new HashMap<>();
        eventParameters.put("colour", colourName);
        mAnalyticsHelper.logEvent("Product Clicked", eventParameters);
    }

    public void viewAllProductsClickedForColour(String colourName) {
        Map<String, String> eventParameters = new HashMap<>();
        eventParameters.put("colour", colourName);
        mAnalyticsHelper.logEvent("View All Clicked", eventParameters);
    }

}
