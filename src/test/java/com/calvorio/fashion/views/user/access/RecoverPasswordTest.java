/*
 * Robolectric tests of the password recovery screen. Each test builds RecoverPasswordActivity,
 * types an email into its input and clicks the progress button nested in the recover button. It
 * then polls with the inherited waitFor until the screen reacts. A known email must add a reset
 * mail to the server's outbox and finish the activity, even when the answer arrives while the
 * screen is paused. An unknown email must show the not-found snackbar, enable the input again and
 * leave the activity open.
 */
package com.calvorio.fashion.views.user.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.user.AccountTestSupport;
import com.calvorio.fashion.views.user.access.existing_user.RecoverPasswordActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordTest extends AccountTestSupport {

    /**
     * Runs setup() on a new controller, which creates, starts and resumes the activity, and hands
     * it to the two-argument overload.
     */
    private RecoverPasswordActivity recover(String email) {
        return recover(Robolectric.buildActivity(RecoverPasswordActivity.class).setup(), email);
    }

    /**
     * Takes a controller that is already set up, so the caller can keep it and drive the lifecycle
     * after the click, as the paused-answer test does. The click is performed on the progress_btn
     * view found inside recover_password_btn, not on the outer view.
     */
    private RecoverPasswordActivity recover(ActivityController<RecoverPasswordActivity> controller, String email) {
        RecoverPasswordActivity activity = controller.get();
        ((TextView) activity.findViewById(R.id.email_input)).setText(email);
        activity.findViewById(R.id.recover_password_btn).findViewById(R.id.progress_btn).performClick();
        return activity;
    }

    @Test
    public void recoveryMailsTheUserAndCloses() {
        // The outbox size is read before the request, so the new mail is looked up at that index.
        // With two earlier mails, the reset mail is expected at index 2.
        final int mailsBefore = server.outbox().size();
        final RecoverPasswordActivity activity = recover(EMAIL);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(server.outbox().get(mailsBefore).startsWith("To " + EMAIL + ": reset your password"));
    }

    @Test
    public void anAnswerThatArrivesWhileTheScreenIsPausedStillCloses() {
        ActivityController<RecoverPasswordActivity> controller = Robolectric.buildActivity(RecoverPasswordActivity.class).setup();
        final RecoverPasswordActivity activity = recover(controller, EMAIL);
        // Pausing right after the click means the reply reaches a paused activity, and the test
        // passes only if the activity still finishes.
        controller.pause();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void anUnknownEmailShowsItsErrorAndKeepsTheForm() {
        final RecoverPasswordActivity activity = recover("nobody@calvorio.test");
        // Re-enabling the input marks the end of the request here, so it is the wait condition.
        // isFinishing can't serve, since it must stay false.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.email_input).isEnabled();
            }
        });
        assertEquals(activity.getString(R.string.recover_password_no_email_found),
                snackbarText(activity.getWindow().getDecorView()));
        assertFalse(activity.isFinishing());
    }
}
