/*
 * Logs gender switches, shortcut clicks and searches on the Browse Shortcuts screen under that
 * prefix.
 */
package com.calvorio.fashion.analytics;

import com.calvorio.fashion.data_sources.models.user.User;

import java.util.HashMap;
import java.util.Map;

public class BrowseShortcutsTracker extends PageTracker {

    public BrowseShortcutsTracker() {
        super("Browse Shortcuts");
    }

    public void trackGenderSwitchClicked(User.Gender switchedTo) {
        Map<String, String> params = new HashMap<String, String>();
        // Null or any value other than FEMALE is recorded as "male".
        params.put("gender", switchedTo == User.Gender.FEMALE ? "female" : "male");
        mAnalyticsHelper.logEvent("Gender Switch Clicked", params);
    }

    public void trackShortcutClicked(User.Gender currentGender, String shortcutName) {
        Map<String, String> params = new HashMap<String, String>();
        // The department suffix comes from TrackingUtils rather than a local label, and is joined
        // to the shortcut name with one space.
        params.put("shortcut", shortcutName + " " + TrackingUtils.getDepartmentParameterPostfix(currentGender));
        mAnalyticsHelper.logEvent("Browse Shortcut Clicked", params);
    }

    public void searchIconClicked() {
        mAnalyticsHelper.logEvent("Search Icon Clicked");
    }

    public void searchSubmitted(String query) {
        Map<String, String> params = new HashMap<String, String>();
        // The query is logged unchanged; a null query still goes into the map, since HashMap
        // accepts null values.
        params.put("search query", query);
        mAnalyticsHelper.logEvent("Search Submitted", params);
    }
}
