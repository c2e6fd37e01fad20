/*
 * Logs which filter panel is opened, and the colour editing actions, on the Filter screen.
 */
package com.calvorio.fashion.analytics;

public class FilterTracker extends PageTracker {

    public FilterTracker() {
        super("Filter");
    }

    /**
     * The method names say Selected, but the logged events say Opened; only the logged strings
     * reach Flurry.
     */
    public void categoryFilterSelected() {
        mAnalyticsHelper.logEvent("Category Filter Opened");
    }

    public void priceFilterSelected() {
        mAnalyticsHelper.logEvent("Price Filter Opened");
    }

    public void colourFilterSelected() {
        mAnalyticsHelper.logEvent("Colour Filter Opened");
    }

    public void brandFilterSelected() {
        mAnalyticsHelper.logEvent("Brand Filter Opened");
    }

    public void dealFilterSelected() {
        mAnalyticsHelper.logEvent("Deal Filter Opened");
    }

    /**
     * Colour edit and add actions are logged separately from opening the colour filter.
     */
    public void editColoursClicked() {
        mAnalyticsHelper.logEvent("Edit Colours Clicked");
    }

    public void addColourClicked() {
        mAnalyticsHelper.logEvent("Add Colour Clicked");
    }
}
