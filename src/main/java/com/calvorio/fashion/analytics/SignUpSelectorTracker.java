/*
 * Tracks the sign-up selector page, which offers email, Facebook and Google access. No event is
 * logged here directly: all nine public methods forward to an AccessTracker.
 */
package com.calvorio.fashion.analytics;

import android.content.Context;

public class SignUpSelectorTracker extends PageTracker {
    private static final String PAGE_NAME = "Sign Up Selector";
    private final AccessTracker accessTracker;

    public SignUpSelectorTracker(Context context) {
        super(PAGE_NAME);
        // AccessTracker is given the same page name as the superclass, so its events are
        // attributed to this page and not to a separate one. It also needs the Context, which
        // PageTracker does not take.
        accessTracker = new AccessTracker(context, PAGE_NAME);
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
