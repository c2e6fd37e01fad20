/*
 * Logs edit, snap, gallery and camera clicks on the My Snaps screen. None of these events carries
 * parameters, so a snap click does not record which snap was clicked.
 */
package com.calvorio.fashion.analytics;

public class MySnapsTracker extends PageTracker {

    public MySnapsTracker() {
        super("My Snaps");
    }

    public void editSnapsClicked() {
        mAnalyticsHelper.logEvent("Edit Snaps Clicked");
    }

    public void snapClicked() {
        mAnalyticsHelper.logEvent("Snap Clicked");
    }

    public void onGalleryClicked() {
        mAnalyticsHelper.logEvent("Gallery Clicked");
    }

    public void onCameraClicked() {
        mAnalyticsHelper.logEvent("Camera Clicked");
    }
}
