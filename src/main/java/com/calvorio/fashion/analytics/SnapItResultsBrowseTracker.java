/*
 * Results tracker for snapped-image results, logged under the page name "Snap An Image Browse".
 */
package com.calvorio.fashion.analytics;

public class SnapItResultsBrowseTracker extends ResultsTracker {
    private static final String PAGE_NAME = "Snap An Image Browse";

    public SnapItResultsBrowseTracker() {
        super(PAGE_NAME);
    }
}
