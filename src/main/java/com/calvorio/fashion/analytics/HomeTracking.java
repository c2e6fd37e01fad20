/*
 * Logs Home screen interactions: gender switches, banner, inspiration, trending, brand shortcut
 * and browse shortcut clicks, and searches. Clicks that refer to a specific item append a
 * department label in parentheses, built by genderLabel. The remaining methods send bare event
 * names or the raw query.
 */
package com.calvorio.fashion.analytics;

import com.calvorio.fashion.data_sources.models.user.User;

import java.util.HashMap;
import java.util.Map;

public class HomeTracking extends PageTracker {

    public HomeTracking() {
        super("Home");
    }

    public void trackGenderSwitchClicked(User.Gender switchedTo) {
        Map<String, String> params = new HashMap<String, String>();
        // Anything but FEMALE, null included, is logged as "male".
        params.put("gender", switchedTo == User.Gender.FEMALE ? "female" : "male");
        mAnalyticsHelper.logEvent("Gender Switch Clicked", params);
    }

    public void trackBannerClicked(User.Gender forGender, String title) {
        Map<String, String> params = new HashMap<String, String>();
        // Example: title "Summer" with FEMALE gives "Summer (women)".
        params.put("banner title", title + " (" + genderLabel(forGender) + ")");
        mAnalyticsHelper.logEvent("Banner Clicked", params);
    }

    public void inspirationImageClicked(User.Gender forGender, String inspirationId) {
        Map<String, String> params = new HashMap<String, String>();
        // Uses the same parenthesised label as the banner; the id is concatenated as text, so a
        // null id becomes "null (men)" or "null (women)".
        params.put("inspiration id", inspirationId + " (" + genderLabel(forGender) + ")");
        mAnalyticsHelper.logEvent("Inspiration Image Clicked", params);
    }

    public void trendingProductClicked() {
        mAnalyticsHelper.logEvent("Trending Product Clicked");
    }

    public void viewAllTrendingClicked() {
        mAnalyticsHelper.logEvent("View All Trending Clicked");
    }

    /**
     * Same label format, under the key "brand name".
     */
    public void brandShortcutClicked(User.Gender forGender, String brandName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brand name", brandName + " (" + genderLabel(forGender) + ")");
        mAnalyticsHelper.logEvent("Brand Shortcut Clicked", params);
    }

    public void viewAllBrandsClicked() {
        // The logged event name says Full Brands List, which differs from the method name.
        mAnalyticsHelper.logEvent("View Full Brands List Clicked");
    }

    public void shortcutClicked(User.Gender forGender, String shortcutName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("shortcut", shortcutName + " (" + genderLabel(forGender) + ")");
        // Shares the event name "Browse Shortcut Clicked" with BrowseShortcutsTracker. Only the
        // Home prefix and the parenthesised label format set them apart.
        mAnalyticsHelper.logEvent("Browse Shortcut Clicked", params);
    }

    public void searchIconClicked() {
        mAnalyticsHelper.logEvent("Search Icon Clicked");
    }

    public void searchSubmitted(String query) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("search query", query);
        mAnalyticsHelper.logEvent("Search Submitted", params);
    }

    /**
     * A local label instead of TrackingUtils; any value other than FEMALE, including null, maps to
     * "men".
     */
    private String genderLabel(User.Gender gender) {
        return gender == User.Gender.FEMALE ? "women" : "men";
    }
}
