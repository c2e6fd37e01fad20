/*
 * Logs the register button tap on the page named "Registration Form".
 */
package com.calvorio.fashion.analytics;

public class RegistrationFormTracker extends PageTracker {
    private static final String PAGE_NAME = "Registration Form";

    public RegistrationFormTracker() {
        super(PAGE_NAME);
    }

    public void registerClicked() {
        mAnalyticsHelper.logEvent("Register Clicked");
    }
}
