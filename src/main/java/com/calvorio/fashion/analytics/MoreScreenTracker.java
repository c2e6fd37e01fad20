/*
 * Logs About, Terms and Rate Us clicks on the More screen as bare events under the More prefix.
 */
package com.calvorio.fashion.analytics;

public class MoreScreenTracker extends PageTracker {

    public MoreScreenTracker() {
        super("More");
    }

    public void aboutClicked() {
        mAnalyticsHelper.logEvent("About Clicked");
    }

    public void termsClicked() {
        mAnalyticsHelper.logEvent("Terms Clicked");
    }

    public void rateUsClicked() {
        mAnalyticsHelper.logEvent("Rate Us Clicked");
    }
}
