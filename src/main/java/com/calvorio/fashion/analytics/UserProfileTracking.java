/*
 * Logs actions on the "User Profile" page: edit, logout and brands taps, and changes to the
 * price-alert switch.
 */
package com.calvorio.fashion.analytics;

import java.util.HashMap;
import java.util.Map;

public class UserProfileTracking extends PageTracker {
    private static final String PAGE_NAME = "User Profile";

    public UserProfileTracking() {
        super(PAGE_NAME);
    }

    public void editClicked() {
        mAnalyticsHelper.logEvent("Edit Clicked");
    }

    /**
     * The parameter is the state the price alert is switched to: true logs "to"="on" and false
     * logs "to"="off".
     */
    public void priceAlertChanged(boolean toState) {
        Map<String, String> eventParameters = new HashMap<>();
        eventParameters.put("to", toState ? "on" : "off");
        mAnalyticsHelper.logEvent("Price Alert Changed", eventParameters);
    }

    public void logoutClicked() {
        mAnalyticsHelper.logEvent("Logout Clicked");
    }

    public void brandsClicked() {
        mAnalyticsHelper.logEvent("Brands Clicked");
    }
}
