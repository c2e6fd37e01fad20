/*
 * Results tracker whose page name is fixed to "Similar Colour Browse".
 */
package com.calvorio.fashion.analytics;

public class SimilarColourBrowseTracker extends ResultsTracker {
    private static final String PAGE_NAME = "Similar Colour Browse";

    public SimilarColourBrowseTracker() {
        super(PAGE_NAME);
    }
}
