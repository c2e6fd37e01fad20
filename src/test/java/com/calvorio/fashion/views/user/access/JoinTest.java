/*
 * Tests joining with email. A full run goes from the join selector through the registration form,
 * the post-registration photo step and the brand pick. Further tests cover a paused form, an email
 * that already exists, field-by-field validation and date-of-birth checks. The helpers type into
 * fields by id, read a TextInputLayout's error, build a Calendar date and fill a valid form;
 * register checks that the button is enabled and clicks it. Robolectric only records activities
 * started for a result, so each next screen is built from the captured intent and its result is
 * handed back with receiveResult.
 */
package com.calvorio.fashion.views.user.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.DatePicker;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.brands.BrandsRepo;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.brands.swipe_to_favourite_screen.BrandSwipeActivity;
import com.calvorio.fashion.views.user.AccountTestSupport;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.access.new_user.JoinUsSelectorActivity;
import com.calvorio.fashion.views.user.access.new_user.registration.DateOfBirthPicker;
import com.calvorio.fashion.views.user.access.new_user.registration.DatePickerFragment;
import com.calvorio.fashion.views.user.access.new_user.registration.RegistrationFormActivity;
import com.calvorio.fashion.views.user.post_registration.PostRegistrationScreenActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JoinTest extends AccountTestSupport {

    /**
     * Casting to TextView also covers EditText inputs.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the wrapper's error as a String, or null when it shows none, so tests can assertNull
     * on valid fields.
     */
    private static String error(Activity activity, int wrapperId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(wrapperId)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Calendar.set changes only year, month and day, so the time of day stays as it is now; months
     * are zero-based, as Calendar.JUNE (5) shows.
     */
    private static Calendar date(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.set(year, month, day);
        return date;
    }

    private RegistrationFormActivity fillForm(String email) {
        // Builds and resumes a fresh form, then fills it through the overload below.
        return fillForm(Robolectric.buildActivity(RegistrationFormActivity.class).setup(), email);
    }

    /**
     * Taking the controller lets a caller pause the form after registering; all values are valid,
     * so the register button ends up enabled.
     */
    private RegistrationFormActivity fillForm(ActivityController<RegistrationFormActivity> controller, String email) {
        RegistrationFormActivity form = controller.get();
        type(form, R.id.name_input, "Cleo Marsh");
        type(form, R.id.email_input, email);
        // Both password fields get the same value, so the repeat check passes.
        type(form, R.id.password_input, "velvet-2026");
        type(form, R.id.repeat_password_input, "velvet-2026");
        // The right-hand toggle of gender_toggle, which the first test reads back as Gender.MALE.
        form.findViewById(R.id.gender_toggle).findViewById(R.id.right_toggle).performClick();
        // Sets 21 June 1995 by calling onDateChanged directly, skipping the picker dialog.
        form.onDateChanged(date(1995, Calendar.JUNE, 21));
        return form;
    }

    private static void register(final RegistrationFormActivity form) {
        // Asserting first gives a clear failure: a disabled button would ignore the click, and the
        // wait that follows would only time out after 10 s.
        assertTrue(form.findViewById(R.id.register_btn).findViewById(R.id.progress_btn).isEnabled());
        form.findViewById(R.id.register_btn).findViewById(R.id.progress_btn).performClick();
    }

    @Test
    public void joinCreatesTheUserSignsInAndGoesOnFromThePhotoStepToTheBrandPick() {
        JoinUsSelectorActivity selector = Robolectric.buildActivity(JoinUsSelectorActivity.class).setup().get();
        // On the join selector, sign_in_email_btn starts the registration form for a result.
        selector.findViewById(R.id.sign_in_email_btn).performClick();
        ShadowActivity.IntentForResult formStart = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(RegistrationFormActivity.class.getName(), formStart.intent.getComponent().getClassName());

        // The form is built on its own, since the selector's started intent is only recorded.
        final RegistrationFormActivity form = fillForm("cleo@calvorio.test");
        register(form);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        // Registration ends signed in: UserManager holds the created user with the typed name and
        // email, the gender from the right toggle and the date set by fillForm.
        User user = UserManager.getInstance().getUser();
        assertEquals("Cleo Marsh", user.getName());
        assertEquals("cleo@calvorio.test", user.getEmail());
        assertEquals(User.Gender.MALE, user.getGender());
        assertEquals(1995, user.getDateOfBirth().get(Calendar.YEAR));
        assertEquals(Calendar.JUNE, user.getDateOfBirth().get(Calendar.MONTH));
        assertEquals(21, user.getDateOfBirth().get(Calendar.DAY_OF_MONTH));

        // Handing the form's result to the selector makes it start the post-registration screen
        // instead of finishing, as the next two asserts check.
        shadowOf(selector).receiveResult(formStart.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        ShadowActivity.IntentForResult postStart = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(PostRegistrationScreenActivity.class.getName(), postStart.intent.getComponent().getClassName());
        assertFalse(selector.isFinishing());

        // Built from the captured intent, so it gets whatever extras the selector put there.
        PostRegistrationScreenActivity post = Robolectric.buildActivity(PostRegistrationScreenActivity.class, postStart.intent).setup().get();
        // Add a photo, then leave the selfie step: the brand pick for the new user's department follows.
        post.findViewById(R.id.post_registration_select_btn).performClick();
        // The selfie screen is never run; it is answered with RESULT_CANCELED, after which the
        // post screen still starts the brand pick.
        ShadowActivity.IntentForResult selfie = shadowOf(post).getNextStartedActivityForResult();
        shadowOf(post).receiveResult(selfie.intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult pickStart = shadowOf(post).getNextStartedActivityForResult();
        BrandSwipeActivity pick = Robolectric.buildActivity(BrandSwipeActivity.class, pickStart.intent).setup().get();
        final TextView question = (TextView) pick.findViewById(R.id.do_you_like_msg);
        // The question is filled once brands have arrived; idleFor then runs tasks scheduled
        // within the next second before the text is read.
        waitFor(() -> question.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Do you like Stannard?", question.getText().toString());
        // The right button likes the brand shown; one more second of idling lets the delayed work
        // behind the like run.
        pick.findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Reads the favourites back through the app's own repository for the same gender and user,
        // to confirm the like reached the server.
        final AtomicReference<List<Brand>> followed = new AtomicReference<>();
        new BrandsRepo(ApiManager.getInstance()).getBrandsWithFavourites(User.Gender.MALE, user)
                .subscribe(zipped -> followed.set(zipped.favouriteBrands));
        waitFor(() -> followed.get() != null);
        // The liked brand comes first in the favourites list.
        assertEquals("Stannard", followed.get().get(0).getName());

        pick.findViewById(R.id.skip_btn).performClick();
        // Idling also lets ButterKnife's debounced clicks through again for later tests.
        waitFor(pick::isFinishing);
        assertFalse(post.isFinishing());
        shadowOf(post).receiveResult(pickStart.intent, shadowOf(pick).getResultCode(), null);
        assertTrue(post.isFinishing());
        // The post screen's result finally lets the selector finish with RESULT_OK.
        shadowOf(selector).receiveResult(postStart.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
    }

    @Test
    public void anAnswerThatArrivesWhileTheFormIsPausedStillSignsTheNewUserIn() {
        ActivityController<RegistrationFormActivity> controller = Robolectric.buildActivity(RegistrationFormActivity.class).setup();
        final RegistrationFormActivity form = fillForm(controller, "eve@calvorio.test");
        register(form);
        // Pausing straight after registering means the server's answer lands while the form is
        // paused; the new user is still expected to be signed in.
        controller.pause();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        assertEquals("eve@calvorio.test", UserManager.getInstance().getUser().getEmail());
    }

    @Test
    public void anExistingEmailShowsTheUserExistsDialog() {
        // EMAIL belongs to the seeded user, so registering with it must bring up the user-exists
        // dialog.
        final RegistrationFormActivity form = fillForm(EMAIL);
        register(form);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        // The dialog's message view must hold the user-exists string, while the form stays open
        // and no one is signed in.
        assertEquals(form.getString(R.string.dialog_user_exists_message),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        assertFalse(form.isFinishing());
        assertFalse(UserManager.getInstance().isUserLoggedIn());
    }

    @Test
    public void eachFieldShowsItsErrorAndKeepsRegisterDisabled() {
        RegistrationFormActivity form = fillForm("dora@calvorio.test");
        // A fully valid form shows no name error.
        assertNull(error(form, R.id.name_input_wrapper));

        // Each value breaks one rule: an empty name, an email with no @, a five-character password
        // and a repeat that differs.
        type(form, R.id.name_input, "");
        type(form, R.id.email_input, "dora-at-calvorio");
        type(form, R.id.password_input, "short");
        type(form, R.id.repeat_password_input, "shorter");
        // The name and password errors are format strings filled with 64 and 8, the same arguments
        // the form passes, so both sides must change together.
        assertEquals(form.getString(R.string.name_input_error_format, 64), error(form, R.id.name_input_wrapper));
        assertEquals(form.getString(R.string.email_input_error), error(form, R.id.email_input_wrapper));
        assertEquals(form.getString(R.string.password_input_error_format, 8), error(form, R.id.password_input_wrapper));
        assertEquals(form.getString(R.string.repeat_password_input_error), error(form, R.id.repeat_password_input_wrapper));
        // Any field in error keeps register disabled.
        assertFalse(form.findViewById(R.id.register_btn).findViewById(R.id.progress_btn).isEnabled());

        // With only the repeat still different, the password error clears but the repeat error
        // stays.
        type(form, R.id.name_input, "Dora");
        type(form, R.id.email_input, "dora@calvorio.test");
        type(form, R.id.password_input, "velvet-2026");
        type(form, R.id.repeat_password_input, "velvet-2027");
        assertNull(error(form, R.id.password_input_wrapper));
        assertEquals(form.getString(R.string.repeat_password_input_error), error(form, R.id.repeat_password_input_wrapper));
        // Once the repeat matches, every error is gone and register is enabled.
        type(form, R.id.repeat_password_input, "velvet-2026");
        assertNull(error(form, R.id.repeat_password_input_wrapper));
        assertTrue(form.findViewById(R.id.register_btn).findViewById(R.id.progress_btn).isEnabled());
    }

    @Test
    public void aDateOfBirthInTheFutureIsRefusedAndAnyPastOneTaken() {
        // A bare form, so the date comes only from the picker fragment.
        RegistrationFormActivity form = Robolectric.buildActivity(RegistrationFormActivity.class).setup().get();
        DateOfBirthPicker picker = (DateOfBirthPicker) form.findViewById(R.id.date_of_birth_picker);
        // Clicking the picker shows the date dialog fragment; executePendingTransactions makes it
        // findable by its tag straight away.
        picker.performClick();
        form.getSupportFragmentManager().executePendingTransactions();
        DatePickerFragment fragment = (DatePickerFragment) form.getSupportFragmentManager()
                .findFragmentByTag("fragment_tag_date_picker");
        Calendar tomorrow = Calendar.getInstance();
        // Tomorrow, taken from now, is in the future on whatever day the test runs, so the date is
        // refused and the picker stays unset.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        fragment.onDateSet((DatePicker) null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH),
                tomorrow.get(Calendar.DAY_OF_MONTH));
        assertFalse(picker.isDateSet());

        // The validator sets no minimum age: yesterday is a valid date of birth.
        Calendar yesterday = Calendar.getInstance();
        // Yesterday is accepted, and the picker then shows its year.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        fragment.onDateSet((DatePicker) null, yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH),
                yesterday.get(Calendar.DAY_OF_MONTH));
        assertTrue(picker.isDateSet());
        assertEquals(String.valueOf(yesterday.get(Calendar.YEAR)), text(picker, R.id.dob_year_tv));
    }
}
