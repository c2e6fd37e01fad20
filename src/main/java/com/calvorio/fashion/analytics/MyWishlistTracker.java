/*
 * Adds sign-in, sign-up, sale alert, avatar, more and empty-state browse events to the results
 * tracking under the My Wishlist prefix.
 */
package com.calvorio.fashion.analytics;

/**
 * Tracks wishlist items being clicked etc.
 */
public class MyWishlistTracker extends ResultsTracker {

    public MyWishlistTracker() {
        super("My Wishlist");
    }

    public void signInClicked() {
        mAnalyticsHelper.logEvent("Sign In Clicked");
    }

    public void signUpClicked() {
        mAnalyticsHelper.logEvent("Sign Up Clicked");
    }

    /**
     * Overrides the ResultsTracker method and logs a bare "Product Clicked" event through this
     * tracker's helper.
     */
    @Override
    public void productClicked() {
        mAnalyticsHelper.logEvent("Product Clicked");
    }

    public void saleAlertViewDismissed() {
        mAnalyticsHelper.logEvent("Sale Alert View Dismissed");
    }

    public void enableSaleAlertsClicked() {
        mAnalyticsHelper.logEvent("Enable Sale Alerts Clicked");
    }

    public void avatarClicked() {
        mAnalyticsHelper.logEvent("User Avatar Clicked");
    }

    public void moreClicked() {
        mAnalyticsHelper.logEvent("More Clicked");
    }

    /**
     * The event name records that this click comes from the empty wishlist state.
     */
    public void browseClicked() {
        mAnalyticsHelper.logEvent("Empty Wishlist - Browse Clicked");
    }
}
