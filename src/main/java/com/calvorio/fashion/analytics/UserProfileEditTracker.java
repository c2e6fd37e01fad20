/*
 * Logs the edit actions on the "User Profile Edit" page: updates to the avatar, name and location,
 * and the save tap. Each is a bare event with no parameters.
 */
package com.calvorio.fashion.analytics;

public class UserProfileEditTracker extends PageTracker {
    private static final String PAGE_NAME = "User Profile Edit";

    public UserProfileEditTracker() {
        super(PAGE_NAME);
    }

    public void avatarUpdated() {
        mAnalyticsHelper.logEvent("Avatar Updated");
    }

    public void nameUpdated() {
        mAnalyticsHelper.logEvent("Name Updated");
    }

    public void locationUpdated() {
        mAnalyticsHelper.logEvent("Location Updated");
    }

    public void saveClicked() {
        mAnalyticsHelper.logEvent("Save Clicked");
    }
}
