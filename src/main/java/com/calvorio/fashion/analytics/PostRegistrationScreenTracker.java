/*
 * Logs whether the user skips or selects on the post registration screen, as two parameterless
 * events.
 */
package com.calvorio.fashion.analytics;

public class PostRegistrationScreenTracker extends PageTracker {

    public PostRegistrationScreenTracker() {
        super("Post Registration Screen");
    }

    public void skipClicked() {
        mAnalyticsHelper.logEvent("Skip Clicked");
    }

    public void selectClicked() {
        mAnalyticsHelper.logEvent("Select Clicked");
    }
}
