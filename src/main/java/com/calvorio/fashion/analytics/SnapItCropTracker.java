/*
 * Logs the crop button tap on the page named "Snap It Crop".
 */
package com.calvorio.fashion.analytics;

public class SnapItCropTracker extends PageTracker {
    private static final String PAGE_NAME = "Snap It Crop";

    public SnapItCropTracker() {
        super(PAGE_NAME);
    }

    public void cropClicked() {
        mAnalyticsHelper.logEvent("Crop Clicked");
    }
}
