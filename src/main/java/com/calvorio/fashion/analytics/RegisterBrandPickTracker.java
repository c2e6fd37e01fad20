/*
 * Records analytics events for the register brand-pick page, logged under the page name "Register
 * Brand Pick" through the helper inherited from PageTracker. Skip and completion are logged as
 * bare events. Each yes/no decision on a brand is logged as "Brand Yes" or "Brand No", with
 * parameters giving the gesture type, the brand name and the department. Click and swipe versions
 * of the same decision share one event name and differ only in the "type" value.
 */
package com.calvorio.fashion.analytics;

import com.calvorio.fashion.data_sources.models.user.User;

import java.util.HashMap;
import java.util.Map;

public class RegisterBrandPickTracker extends PageTracker {

    public RegisterBrandPickTracker() {
        super(PAGE_NAME);
    }

    public void skipClicked() {
        mAnalyticsHelper.logEvent("Skip Clicked");
    }

    /**
     * Only FEMALE maps to "women"; every other gender value, null included, is logged as "men".
     * The same rule is repeated in the three methods below.
     */
    public void yesToBrandClick(String brandName, User.Gender gender) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("type", "click");
        parameters.put("brand", brandName);
        parameters.put("department", gender == User.Gender.FEMALE ? "women" : "men");
        mAnalyticsHelper.logEvent("Brand Yes", parameters);
    }

    public void noToBrandClick(String brandName, User.Gender gender) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("type", "click");
        parameters.put("brand", brandName);
        parameters.put("department", gender == User.Gender.FEMALE ? "women" : "men");
        mAnalyticsHelper.logEvent("Brand No", parameters);
    }

    public void yesToBrandSwipe(String brandName, User.Gender gender) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("type", "swipe");
        parameters.put("brand", brandName);
        parameters.put("department", gender == User.Gender.FEMALE ? "women" : "men");
        mAnalyticsHelper.logEvent("Brand Yes", parameters);
    }

    public void noToBrandSwipe(String brandName, User.Gender gender) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("type", "swipe");
        parameters.put("brand", brandName);
        parameters.put("department", gender == User.Gender.FEMALE ? "women" : "men");
        mAnalyticsHelper.logEvent("Brand No", parameters);
    }

    public void completed() {
        mAnalyticsHelper.logEvent("Completed");
    }

    /**
     * A compile-time constant, so the constructor can use it even though it is declared below.
     */
    private static final String PAGE_NAME = "Register Brand Pick";
}
