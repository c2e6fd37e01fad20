/*
 * Logs recover password clicks on the Recover Password Form screen, alongside the inherited view
 * timing.
 */
package com.calvorio.fashion.analytics;

public class RecoverPasswordFormTracker extends PageTracker {

    public RecoverPasswordFormTracker() {
        super("Recover Password Form");
    }

    public void recoverPasswordClicked() {
        mAnalyticsHelper.logEvent("Recover Password Clicked");
    }

}
