/*
 * Records sign-in option clicks, completed sign-ins and completed registrations for one screen.
 * Each public method passes a fixed service label (email, facebook or google) to one of three
 * private helpers. The helper puts the label in a one-entry parameter map and logs it through an
 * AnalyticsHelper prefixed with the screen name. Registration is the only path that also sends the
 * event to Facebook, AppsFlyer and AdWords conversion reporting, in that order.
 */
package com.calvorio.fashion.analytics;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Encapsulates Flurry, Facebook, AppsFlyer and AdWords tracking of sign-in and registration. Used by
 * {@link LoginSelectorTracker}.
 **/
public class AccessTracker {
    /**
     * Kept so the AppsFlyer and AdWords calls can reach the application context.
     */
    private final Context context;
    private final AppEventsLogger facebookLogger;
    private final AnalyticsHelper analyticsHelper;

    /**
     * The screen string becomes the event prefix: with "Login Selector", an email click is logged
     * as "Login Selector - Option Clicked" with type=email.
     */
    public AccessTracker(Context context, String screen) {
        this.context = context;
        this.analyticsHelper = new AnalyticsHelper(screen);
        facebookLogger = AppEventsLogger.newLogger(context);
    }

    public void emailClicked() {
        trackOptionClicked("email");
    }

    public void facebookClicked() {
        trackOptionClicked("facebook");
    }

    public void googleClicked() {
        trackOptionClicked("google");
    }

    /**
     * The parameter key here is "type", whereas the sign-in and registration helpers use "with".
     */
    private void trackOptionClicked(String option) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", option);

        analyticsHelper.logEvent("Option Clicked", params);
    }

    public void signedInWithEmail() {
        trackSignedIn("email");
    }

    public void signedInWithFacebook() {
        trackSignedIn("facebook");
    }

    public void signedInWithGoogle() {
        trackSignedIn("google");
    }

    private void trackSignedIn(String signInService) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("with", signInService);

        analyticsHelper.logEvent("User Signed In", params);
    }

    public void registeredWithEmail() {
        trackRegistered("email");
    }

    public void registeredWithGoogle() {
        trackRegistered("google");
    }

    public void registeredWithFacebook() {
        trackRegistered("facebook");
    }

    /**
     * The Flurry event is logged before the three conversion reports; an exception thrown by any
     * of them skips the reports after it.
     */
    private void trackRegistered(String registeredService) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("with", registeredService);

        analyticsHelper.logEvent("User Signed Up", params);

        logFacebookRegistration(registeredService);
        logAppsFlyerRegistration(registeredService);
        reportAdWordsRegistration();
    }

    /**
     * The registration method string passed in is forwarded to Facebook unchanged, e.g. "google".
     */
    private void logFacebookRegistration(String registrationMethod) {
        Bundle params = new Bundle();
        params.putString("fb_registration_method", registrationMethod);
        facebookLogger.logEvent("fb_mobile_complete_registration", params);
    }

    private void logAppsFlyerRegistration(String registrationMethod) {
        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("service", registrationMethod);
        // Uses the application context rather than the context passed to the constructor.
        AppsFlyerLib.trackEvent(context.getApplicationContext(), "af_complete_registration", eventValues);
    }

    private void reportAdWordsRegistration() {
        // A registration carries no monetary value, so the amount string is fixed at "0.00".
        AdWordsConversionReporter.reportWithConversionId(
                context.getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID", "YOUR_REGISTRATION_CONVERSION_LABEL", "0.00", true);
    }
}
