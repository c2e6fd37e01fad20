/*
 * Records how the app was launched as one parameterless event per source, all under the Entry
 * prefix.
 */
package com.calvorio.fashion.analytics;

public class EntryTracker extends PageTracker {

    public EntryTracker() {
        super("Entry");
    }

    public void appStartedFromLauncher() {
        mAnalyticsHelper.logEvent("App Icon");
    }

    public void appStartedFromNotification() {
        mAnalyticsHelper.logEvent("Notification");
    }

    /**
     * Used for launches that are neither from the app icon nor from a notification.
     */
    public void appStartedFromOther() {
        mAnalyticsHelper.logEvent("Other");
    }
}
