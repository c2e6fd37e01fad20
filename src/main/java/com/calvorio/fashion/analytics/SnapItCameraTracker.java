/*
 * Logs camera controls on the "Snap It Camera" page: gallery, capture, zoom and flash toggles.
 */
package com.calvorio.fashion.analytics;

import java.util.HashMap;
import java.util.Map;

public class SnapItCameraTracker extends PageTracker {
    private static final String PAGE_NAME = "Snap It Camera";

    public SnapItCameraTracker() {
        super(PAGE_NAME);
    }

    public void galleryClicked() {
        mAnalyticsHelper.logEvent("Gallery Clicked");
    }

    /**
     * The parameter is the flash state being switched to, not the old one: true is logged as
     * "to"="on" and false as "to"="off".
     */
    public void flashClicked(boolean willTurnOn) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("to", willTurnOn ? "on" : "off");
        mAnalyticsHelper.logEvent("Flash Clicked", parameters);
    }

    public void captureClicked() {
        mAnalyticsHelper.logEvent("Capture Clicked");
    }

    public void cameraZoomed() {
        mAnalyticsHelper.logEvent("Camera Zoomed");
    }
}
