/*
 * Logs product page interactions and, when buy is clicked, reports a purchase to several services.
 * Most methods send one bare event through the inherited helper, and wishlistClicked adds two
 * string parameters. buyClicked logs its Flurry event first, then calls Facebook, AppsFlyer and
 * AdWords reporting in that order, passing each the same price and currency code. The context and
 * the Facebook logger are set once in the constructor and reused for every purchase.
 */
package com.calvorio.fashion.analytics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.calvorio.fashion.utils.ProductUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracks page activity as well as important things like clicks on suggestions.
 */
public class ProductViewTracker extends PageTracker {
    private AppEventsLogger facebookLogger;
    /**
     * Passed directly to AppsFlyer, but turned into the application context for AdWords.
     */
    private final Context context;

    public ProductViewTracker(Context context) {
        super("Product View");
        this.context = context;
        facebookLogger = AppEventsLogger.newLogger(context);
    }

    /**
     * Both booleans are turned into strings ("added"/"removed", "true"/"false"), because the
     * helper takes a String map.
     */
    public void wishlistClicked(boolean added, boolean userLoggedIn) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("status", added ? "added" : "removed");
        params.put("user logged in", userLoggedIn ? "true" : "false");

        mAnalyticsHelper.logEvent("Wishlist Clicked", params);
    }

    /**
     * If one of the reports throws an exception, the reports after it are not sent for that click.
     */
    public void buyClicked(float price, String currencyCode) {
        mAnalyticsHelper.logEvent("Buy Clicked");
        logPurchase(price, currencyCode);
        logAppsFlyerPurchase(price, currencyCode);
        reportAdWordsPurchase(price, currencyCode);
    }

    private void logPurchase(float price, String currencyCode) {
        // ProductUtils turns the code into a Currency before it is handed to Facebook.
        Currency currency = ProductUtils.getCurrency(currencyCode);
        // BigDecimal.valueOf takes a double, so the float is widened first: 19.99f is logged as
        // 19.989999771118164.
        facebookLogger.logPurchase(BigDecimal.valueOf(price), currency);
    }

    private void logAppsFlyerPurchase(float price, String currencyCode) {
        Map<String, Object> eventValues = new HashMap<String, Object>();

        // Revenue is stored as a boxed Float, not as a string.
        eventValues.put("af_revenue", price);
        eventValues.put("af_currency", currencyCode);

        // Unlike the AdWords call below, this passes the context as given, not the application
        // context.
        AppsFlyerLib.trackEvent(context, "af_purchase", eventValues);
    }

    private void reportAdWordsPurchase(float price, String currencyCode) {
        AdWordsConversionReporter.reportWithConversionId(
                context.getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID", "YOUR_PURCHASE_CONVERSION_LABEL", String.valueOf(price), currencyCode, true);
    }

    public void shareClicked() {
        mAnalyticsHelper.logEvent("Share Clicked");
    }

    /**
     * Logged each time it is called, with no scroll position attached.
     */
    public void scrolledDown() {
        mAnalyticsHelper.logEvent("Scrolled down");
    }

    /**
     * The colour, shape, supplier and wear-it-with sections each get a product-click event and a
     * view-all event.
     */
    public void similarColourProductClicked() {
        mAnalyticsHelper.logEvent("Colour Match Product Clicked");
    }

    public void viewAllSimilarColourMatchesClicked() {
        mAnalyticsHelper.logEvent("View All Colour Matches Clicked");
    }

    public void similarShapeProductClicked() {
        mAnalyticsHelper.logEvent("Shape Match Product Clicked");
    }

    public void viewAllSimilarShapeMatchesClicked() {
        mAnalyticsHelper.logEvent("View All Shape Matches Clicked");
    }

    public void moreFromSupplierProductClicked() {
        mAnalyticsHelper.logEvent("Supplier Product Clicked");
    }

    public void viewAllFromSupplierClicked() {
        mAnalyticsHelper.logEvent("View All From Supplier Clicked");
    }

    public void viewAllWearItWithSuggestionsClicked() {
        mAnalyticsHelper.logEvent("View All Wear It With Clicked");
    }

    public void wearItWithProductClicked() {
        mAnalyticsHelper.logEvent("Wear It With Product Clicked");
    }

    public void imageClicked() {
        mAnalyticsHelper.logEvent("Product Image Clicked");
    }
}
