/*
 * Results tracker whose page name is fixed to "Similar Shape Browse".
 */
package com.calvorio.fashion.analytics;

public class SimilarShapeBrowseTracker extends ResultsTracker {
    private static final String PAGE_NAME = "Similar Shape Browse";

    public SimilarShapeBrowseTracker() {
        super(PAGE_NAME);
    }
}
