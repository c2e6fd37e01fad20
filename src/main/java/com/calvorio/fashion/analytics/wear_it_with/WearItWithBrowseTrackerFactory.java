/*
 * Hands out the browse tracker for a wear-it-with mode. The factory holds four lazily provided
 * tracker instances, one per mode, and picks one by the mode number. The page name of each tracker
 * is set where the instances are provided, not here.
 */
package com.calvorio.fashion.analytics.wear_it_with;

import com.calvorio.fashion.views.wear_it_with.WearItWithFullBrowseFragment;

import dagger.Lazy;

public class WearItWithBrowseTrackerFactory {
    private Lazy<WearItWithBrowseTracker> boldTracker;
    private Lazy<WearItWithBrowseTracker> clashTracker;
    private Lazy<WearItWithBrowseTracker> matchTracker;
    private Lazy<WearItWithBrowseTracker> mixTracker;

    /**
     * The parameters come in the order bold, clash, match, mix, which is not the mode order used
     * in getTracker, so keep the wiring in line with the switch below.
     */
    public WearItWithBrowseTrackerFactory(Lazy<WearItWithBrowseTracker> boldTracker, Lazy<WearItWithBrowseTracker> clashTracker, Lazy<WearItWithBrowseTracker> matchTracker, Lazy<WearItWithBrowseTracker> mixTracker) {
        this.boldTracker = boldTracker;
        this.clashTracker = clashTracker;
        this.matchTracker = matchTracker;
        this.mixTracker = mixTracker;
    }

    /**
     * Mode 0 returns the match tracker, 1 the mix tracker, 2 the clash tracker and 3 the bold
     * tracker. Any other value throws IllegalStateException. Calling Lazy.get is what creates a
     * tracker, so an unused mode never builds its tracker.
     */
    public WearItWithBrowseTracker getTracker(@WearItWithFullBrowseFragment.WearItWithMode int mode) {
        WearItWithBrowseTracker tracker;
        switch (mode) {
            case 0:
                tracker = matchTracker.get();
                break;
            case 1:
                tracker = mixTracker.get();
                break;
            case 2:
                tracker = clashTracker.get();
                break;
            case 3:
                tracker = boldTracker.get();
                break;
            default:
                throw new IllegalStateException();
        }
        return tracker;
    }
}
