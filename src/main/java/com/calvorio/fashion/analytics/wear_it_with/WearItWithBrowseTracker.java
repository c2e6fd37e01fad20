/*
 * Results tracker with no extra events. The page name is supplied by whoever creates it, so one
 * class serves every wear-it-with mode.
 */
package com.calvorio.fashion.analytics.wear_it_with;

import com.calvorio.fashion.analytics.ResultsTracker;

public class WearItWithBrowseTracker extends ResultsTracker {
    public WearItWithBrowseTracker(String pageName) {
        super(pageName);
    }
}
