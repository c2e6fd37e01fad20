/*
 * Tests email sign-in against the server that AccountTestSupport starts. A seeded user signs in
 * from the selector and appears in the profile, and an answer that arrives while the screen is
 * paused still signs the user in. An unverified account gets a dialog whose resend adds a mail to
 * the server's outbox, and a wrong password leaves the form open with an error. submit fills the
 * two fields and clicks the progress button nested in the sign-in button, and each test then waits
 * on the main looper for the asynchronous answer.
 */
package com.calvorio.fashion.views.user.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.ui.SnapBaseActivity;
import com.calvorio.fashion.views.user.AccountTestSupport;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.access.existing_user.EmailSignInActivity;
import com.calvorio.fashion.views.user.access.existing_user.SignInSelectorActivity;
import com.calvorio.fashion.views.user.profile.UserProfileFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EmailSignInTest extends AccountTestSupport {

    /**
     * Builds and resumes a fresh sign-in screen, then submits through the overload below.
     */
    private EmailSignInActivity submit(String email, String password) {
        return submit(Robolectric.buildActivity(EmailSignInActivity.class).setup(), email, password);
    }

    /**
     * Taking the controller lets a caller still pause the activity after submitting.
     */
    private EmailSignInActivity submit(ActivityController<EmailSignInActivity> controller, String email, String password) {
        final EmailSignInActivity activity = controller.get();
        ((TextView) activity.findViewById(R.id.email_input)).setText(email);
        ((TextView) activity.findViewById(R.id.password_input)).setText(password);
        // The click goes to the progress_btn view found inside sign_in_btn, not to the outer view.
        activity.findViewById(R.id.sign_in_btn).findViewById(R.id.progress_btn).performClick();
        return activity;
    }

    @Test
    public void seededUserSignsInFromTheSelectorAndTheProfileShowsThem() {
        final SignInSelectorActivity selector = Robolectric.buildActivity(SignInSelectorActivity.class).setup().get();
        selector.findViewById(R.id.sign_in_email_btn).performClick();
        // The selector starts the email screen for a result; the intent is kept so the result can
        // be handed back by hand.
        ShadowActivity.IntentForResult started = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(EmailSignInActivity.class.getName(), started.intent.getComponent().getClassName());

        // Robolectric only records the started intent, so a separate email screen is built and
        // submitted.
        final EmailSignInActivity emailActivity = submit(EMAIL, PASSWORD);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return emailActivity.isFinishing();
            }
        });
        // Feeding the email screen's result code and intent to the selector makes it finish with
        // RESULT_OK.
        shadowOf(selector).receiveResult(started.intent, shadowOf(emailActivity).getResultCode(),
                shadowOf(emailActivity).getResultIntent());
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());

        // A plain SnapBaseActivity is enough to host the profile fragment.
        SnapBaseActivity host = Robolectric.buildActivity(SnapBaseActivity.class).setup().get();
        Fragment profile = UserProfileFragment.newInstance();
        // commitNow attaches the fragment and creates its view at once, so its text fields can be
        // read without idling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        assertEquals("Ada Lind", text(profile.getView(), R.id.name_tv));
        assertEquals(EMAIL, text(profile.getView(), R.id.email_tv));
        assertEquals("Leeds", text(profile.getView(), R.id.location_tv));
    }

    @Test
    public void anAnswerThatArrivesWhileTheScreenIsPausedStillSignsTheUserIn() {
        ActivityController<EmailSignInActivity> controller = Robolectric.buildActivity(EmailSignInActivity.class).setup();
        final EmailSignInActivity activity = submit(controller, EMAIL, PASSWORD);
        // Pausing straight after submitting means the answer, which arrives through the main
        // looper, lands while the screen is paused; the screen is still expected to finish with
        // the user logged in.
        controller.pause();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(UserManager.getInstance().isUserLoggedIn());
    }

    @Test
    public void unverifiedEmailShowsTheDialogWhoseResendMailsTheUser() {
        // An account the server treats as unverified.
        final EmailSignInActivity activity = submit("ben@calvorio.test", "unverified-1");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        // The dialog is shown instead of finishing: the screen stays and no one is logged in.
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getInstance().isUserLoggedIn());
        // The outbox size before resending, so the new mail sits at index mailsBefore whatever
        // earlier tests sent.
        final int mailsBefore = server.outbox().size();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button of this dialog resends; the wait ends once the server has recorded
        // one more mail.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.outbox().size() > mailsBefore;
            }
        });
        assertTrue(server.outbox().get(mailsBefore).startsWith("To ben@calvorio.test: verify"));
        // After the resend the form is usable again.
        assertTrue(activity.findViewById(R.id.email_input).isEnabled());
    }

    @Test
    public void wrongPasswordShowsItsErrorAndKeepsTheForm() {
        final EmailSignInActivity activity = submit(EMAIL, "not-the-password");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The email field becoming enabled again serves as the sign that the failed answer
                // has been handled.
                return activity.findViewById(R.id.email_input).isEnabled();
            }
        });
        // The error appears as a snackbar whose text must match the sign-in failure string.
        assertEquals(activity.getString(R.string.sign_in_failed_message),
                snackbarText(activity.getWindow().getDecorView()));
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getInstance().isUserLoggedIn());
    }
}
