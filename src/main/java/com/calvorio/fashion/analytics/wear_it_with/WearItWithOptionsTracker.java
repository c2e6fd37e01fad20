/*
 * Logs view-all and product clicks on the "Wear It With Options" page, labelling each with the
 * wear-it-with mode it came from. Both public methods turn the mode number into a display name and
 * then log an event with that name under the "type" key. The event names match those of the other
 * trackers, so the "type" parameter is what tells the modes apart.
 */
package com.calvorio.fashion.analytics.wear_it_with;

import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.views.wear_it_with.WearItWithFullBrowseFragment;

import java.util.HashMap;
import java.util.Map;

public class WearItWithOptionsTracker extends ResultsTracker {
    public WearItWithOptionsTracker() {
        super("Wear It With Options");
    }

    public void wearItWithViewAllClicked(@WearItWithFullBrowseFragment.WearItWithMode int mode) {
        logViewAllClicked(getModeName(mode));
    }

    public void wearItWithProductClicked(@WearItWithFullBrowseFragment.WearItWithMode int mode) {
        logProductClicked(getModeName(mode));
    }

    /**
     * Uses the same numbering as WearItWithBrowseTrackerFactory: 0 is "Match it", 1 "Mix it up", 2
     * "Clash it" and 3 "Be bold". Any other value throws IllegalStateException before anything is
     * logged.
     */
    private String getModeName(@WearItWithFullBrowseFragment.WearItWithMode int mode) {
        String modeName;
        switch (mode) {
            case 0:
                modeName = "Match it";
                break;
            case 1:
                modeName = "Mix it up";
                break;
            case 2:
                modeName = "Clash it";
                break;
            case 3:
                modeName = "Be bold";
                break;
            default:
                throw new IllegalStateException();
        }
        return modeName;
    }

    /**
     * For example, wearItWithViewAllClicked(2) logs "View All Clicked" with "type"="Clash it".
     */
    private void logViewAllClicked(String mode) {
        Map<String, String> eventParameters = new HashMap<>();
        eventParameters.put("type", mode);
        mAnalyticsHelper.logEvent("View All Clicked", eventParameters);
    }

    /**
     * Unlike productClicked in ResultsTracker, which logs no parameters, this event carries the
     * mode name under "type".
     */
    private void logProductClicked(String mode) {
        Map<String, String> eventParameters = new HashMap<>();
        eventParameters.put("type", mode);
        mAnalyticsHelper.logEvent("Product Clicked", eventParameters);
    }
}
