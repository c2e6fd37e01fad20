/*
 * Launch entry that opens on the wish list tab for a logged-in user and logs the launch as started
 * from a notification.
 */
package com.calvorio.fashion.views.launch_activities;

import com.calvorio.fashion.analytics.EntryTracker;
import com.calvorio.fashion.views.user.UserManager;

public class WishListActivity extends LaunchActivity {
    @Override
    protected int getIdOfInitiallySelectedTab() {
        // Tab 2 is the wish list and tab 0 is home; the login state is read once, at creation.
        return UserManager.getInstance().isUserLoggedIn()?2:0;
    }

    @Override
    protected void trackAppLaunchEvent() {

        new EntryTracker().appStartedFromNotification();
    }
}
