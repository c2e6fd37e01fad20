/*
 * Logs gallery, capture and zoom actions on the selfie capture screen. Each action is a bare event
 * under the Edit Selfie Capture prefix, with no parameters.
 */
package com.calvorio.fashion.analytics;

public class EditSelfieCaptureTracker extends PageTracker {

    public EditSelfieCaptureTracker() {
        super("Edit Selfie Capture");
    }

    public void galleryClicked() {
        mAnalyticsHelper.logEvent("Gallery Clicked");
    }

    public void captureClicked() {
        mAnalyticsHelper.logEvent("Capture Clicked");
    }

    public void cameraZoomed() {
        mAnalyticsHelper.logEvent("Camera Zoomed");
    }

}
