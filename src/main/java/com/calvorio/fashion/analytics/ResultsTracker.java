/*
 * Shared tracker for product-results screens, logging product clicks, filter and sort taps, paging
 * and reaching the end of results.
 */
package com.calvorio.fashion.analytics;

public class ResultsTracker extends PageTracker {
    /**
     * The page name is not fixed here, so each subclass or caller supplies the name its events are
     * grouped under.
     */
    public ResultsTracker(String pageName) {
        super(pageName);
    }

    public void productClicked() {
        mAnalyticsHelper.logEvent("Product Clicked");
    }

    public void filterButtonClicked() {
        mAnalyticsHelper.logEvent("Filter Clicked");
    }

    public void sortButtonClicked() {
        mAnalyticsHelper.logEvent("Sort Clicked");
    }

    public void moreProductsLoaded() {
        mAnalyticsHelper.logEvent("More Products Loaded");
    }

    public void endOfResultsReached() {
        mAnalyticsHelper.logEvent("End of Results Reached");
    }
}
