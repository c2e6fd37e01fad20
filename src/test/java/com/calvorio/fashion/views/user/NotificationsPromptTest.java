/*
 * Checks the notifications prompt that the launcher shows to a signed-in user. Declining turns
 * notifications off and marks the prompt as shown, so a second setup shows nothing. Accepting
 * without Google Play services turns notifications on and shows a missing-services message only
 * once, even when the launcher starts again. Both tests first sign in the seeded user, and
 * AccountTestSupport.waitFor idles the main looper until dialogs and fragment changes land.
 */
package com.calvorio.fashion.views.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
        // Signs in before the launcher is built, so the launcher starts with a logged-in user.
        signInSeededUser();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity.setupNotifications();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("NOTIFICATIONS_PROMPT_TAG"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waiting until the tagged fragment is gone means the decline has been handled before the
        // two flags are read.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("NOTIFICATIONS_PROMPT_TAG") == null);
        assertFalse(UserManager.getInstance().areNotificationsEnabled());
        assertTrue(UserManager.getInstance().hasNotificationsPromptBeenShown());

        activity.setupNotifications();
        // waitFor(() -> true) idles the main looper exactly once, giving any prompt the second
        // call queued a chance to appear before the null check.
        waitFor(() -> true);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NOTIFICATIONS_PROMPT_TAG"));
    }

    /** Without Google Play services (as here), Enable shows its missing message once; later starts go on. */
    @Test
    public void enableShowsTheMissingServicesMessageOnceAndTheAppStartsAgain() {
        signInSeededUser();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Here setup() alone brings up the prompt, with no explicit setupNotifications call.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The next dialog is the missing-services message, so the wait is for a latest dialog
        // other than the prompt.
        waitFor(() -> ShadowDialog.getLatestDialog() != prompt);
        assertTrue(UserManager.getInstance().areNotificationsEnabled());
        Dialog missing = ShadowDialog.getLatestDialog();
        assertTrue(missing.isShowing());
        assertTrue(text(missing.getWindow().getDecorView(), android.R.id.message).contains("Google Play services"));

        // A second launcher start, idled once, must not show another dialog: the latest dialog is
        // still the same message object.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        waitFor(() -> true);
        assertSame(missing, ShadowDialog.getLatestDialog());
    }
}
