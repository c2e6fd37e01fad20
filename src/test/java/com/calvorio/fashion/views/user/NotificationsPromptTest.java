package com.calvorio.fashion.views.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.calvorio.fashion.views.launch_activities.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationsPromptTest extends AccountTestSupport {

    @Test
    public void thePromptShowsOnceAndKeepsTheChoice() {
        signInSeededUser();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity.setupNotifications();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("NOTIFICATIONS_PROMPT_TAG"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("NOTIFICATIONS_PROMPT_TAG") == null);
        assertFalse(UserManager.getInstance().areNotificationsEnabled());
        assertTrue(UserManager.getInstance().hasNotificationsPromptBeenShown());

        activity.setupNotifications();
        waitFor(() -> true);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NOTIFICATIONS_PROMPT_TAG"));
    }
}
