/*
 * Logs the enable or disable choice on the push notification prompt under the Push Notifications
 * prefix.
 */
package com.calvorio.fashion.analytics;

public class PushNotificationPromptTracker extends PageTracker {

    public PushNotificationPromptTracker() {
        super("Push Notifications");
    }

    public void enableClicked() {
        mAnalyticsHelper.logEvent("Enable Clicked");
    }

    public void disableClicked() {
        mAnalyticsHelper.logEvent("Disable Clicked");
    }
}
