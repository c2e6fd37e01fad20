/*
 * Logs tab-bar taps. The class does not extend PageTracker and builds its own AnalyticsHelper
 * under the name "Tab Bar".
 */
package com.calvorio.fashion.analytics;

public class TabBarTracker {
    private AnalyticsHelper analyticsHelper;

    public TabBarTracker() {
        analyticsHelper = new AnalyticsHelper("Tab Bar");
    }

    public void homeTabClicked() {
        analyticsHelper.logEvent("Home Tab Clicked");
    }

    public void snapTabClicked() {
        analyticsHelper.logEvent("Snap Tab Clicked");
    }

    public void meTabClicked() {
        analyticsHelper.logEvent("Me Tab Clicked");
    }
}
