/*
 * Page tracker for the "Terms" page that adds no events of its own.
 */
package com.calvorio.fashion.analytics;

public class TermsTracker extends PageTracker {
    private static final String PAGE_NAME = "Terms";

    public TermsTracker() {
        super(PAGE_NAME);
    }
}
