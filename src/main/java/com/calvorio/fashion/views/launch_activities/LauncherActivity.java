package com.calvorio.fashion.views.launch_activities;

import com.calvorio.fashion.analytics.EntryTracker;
import com.calvorio.fashion.views.navigation.SnapBottomNavigationView;

/**
 * Start from the launcher icon: opens on the home tab.
 */
public class LauncherActivity extends LaunchActivity {
    @Override
    protected int getIdOfInitiallySelectedTab() {
        return SnapBottomNavigationView.HOME_TAB_ID;
    }

    @Override
    protected void trackAppLaunchEvent() {
        new EntryTracker().appStartedFromLauncher();
    }
}
