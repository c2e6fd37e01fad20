package com.calvorio.fashion.analytics;

/**
 * Simple abstraction for tracking time spent on screens. Allows additional
 * functionality per-class, e.g. logging inspiration ID when clicked on InspirationScreenTracker.
 */
public class PageTracker {
    /**
     * Subclasses log all their events through this helper so they share the page prefix.
     */
    protected final AnalyticsHelper mAnalyticsHelper;

    public PageTracker(String pageName) {
        mAnalyticsHelper = new AnalyticsHelper(pageName);
    }

    /**
     * Must be paired with endTrackingPageView; otherwise the Flurry timed event stays open.
     */
    public void startTrackingPageView() {
        mAnalyticsHelper.logTimedEvent("Viewed");
    }

    public void endTrackingPageView() {
        mAnalyticsHelper.endTimedEvent("Viewed");
    }
}
