/*
 * Forwards each option, sign-in and registration event to an AccessTracker, while the inherited
 * PageTracker times the page view. Both are built with the Login Selector name, so the access
 * events share the prefix of the view event.
 */
package com.calvorio.fashion.analytics;

import android.content.Context;

public class LoginSelectorTracker extends PageTracker {

    private final AccessTracker accessTracker;

    public LoginSelectorTracker(Context context) {
        super("Login Selector");
        // The name is repeated as a literal; it has to match the super call to keep both sets of
        // events under one prefix.
        accessTracker = new AccessTracker(context, "Login Selector");
    }

    public void emailClicked() {
        accessTracker.emailClicked();
    }

    public void facebookClicked() {
        accessTracker.facebookClicked();
    }

    public void googleClicked() {
        accessTracker.googleClicked();
    }

    public void signedInWithEmail() {
        accessTracker.signedInWithEmail();
    }

    public void signedInWithFacebook() {
        accessTracker.signedInWithFacebook();
    }

    public void signedInWithGoogle() {
        accessTracker.signedInWithGoogle();
    }

    /**
     * The registration methods also set off the Facebook, AppsFlyer and AdWords reports inside
     * AccessTracker.
     */
    public void registeredWithEmail() {
        accessTracker.registeredWithEmail();
    }

    public void registeredWithGoogle() {
        accessTracker.registeredWithGoogle();
    }

    public void registeredWithFacebook() {
        accessTracker.registeredWithFacebook();
    }
}
