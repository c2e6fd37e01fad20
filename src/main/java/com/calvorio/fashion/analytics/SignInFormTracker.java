/*
 * Logs the sign-in button tap on the page named "Sign In Form".
 */
package com.calvorio.fashion.analytics;

public class SignInFormTracker extends PageTracker {
    private static final String PAGE_NAME = "Sign In Form";

    public SignInFormTracker() {
        super(PAGE_NAME);
    }

    public void signInClicked() {
        mAnalyticsHelper.logEvent("Sign In Clicked");
    }
}
