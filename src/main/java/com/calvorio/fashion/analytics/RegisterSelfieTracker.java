/*
 * Logs gallery, skip, capture and zoom events from the register selfie screen under the page name
 * "Register Selfie".
 */
package com.calvorio.fashion.analytics;

public class RegisterSelfieTracker extends PageTracker {
    private static final String PAGE_NAME = "Register Selfie";

    public RegisterSelfieTracker() {
        super(PAGE_NAME);
    }

    public void galleryClicked() {
        mAnalyticsHelper.logEvent("Gallery Clicked");
    }

    public void skipClicked() {
        mAnalyticsHelper.logEvent("Skip Clicked");
    }

    public void captureClicked() {
        mAnalyticsHelper.logEvent("Capture Clicked");
    }

    public void cameraZoomed() {
        mAnalyticsHelper.logEvent("Camera Zoomed");
    }
}
