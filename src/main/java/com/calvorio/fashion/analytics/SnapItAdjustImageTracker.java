/*
 * Logs the cancel and confirm taps on the "Snap It Adjust Image" page, the two ways of leaving the
 * image-adjust step.
 */
package com.calvorio.fashion.analytics;

public class SnapItAdjustImageTracker extends PageTracker {
    private static final String PAGE_NAME = "Snap It Adjust Image";

    public SnapItAdjustImageTracker() {
        super(PAGE_NAME);
    }

    public void cancelClicked() {
        mAnalyticsHelper.logEvent("Cancel Clicked");
    }

    public void confirmClicked() {
        mAnalyticsHelper.logEvent("Confirm Clicked");
    }
}
