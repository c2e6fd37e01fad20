/*
 * Results tracker whose page name is fixed to "Text Search Browse".
 */
package com.calvorio.fashion.analytics;

public class TextSearchBrowseTracker extends ResultsTracker {
    private static final String PAGE_NAME = "Text Search Browse";

    public TextSearchBrowseTracker() {
        super(PAGE_NAME);
    }
}
