/*
 * Adds search events to the results tracking set up under the Browse name.
 */
package com.calvorio.fashion.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks activities in the Browse screen.
 */
public class BrowseTracker extends ResultsTracker {

    public BrowseTracker() {
        super("Browse");
    }

    public void searchIconClicked() {
        mAnalyticsHelper.logEvent("Search Icon Clicked");
    }

    /**
     * Uses the same event name and parameter key as the other screens' search methods, so only the
     * prefix tells them apart.
     */
    public void searchSubmitted(String query) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("search query", query);
        mAnalyticsHelper.logEvent("Search Submitted", params);
    }
}
