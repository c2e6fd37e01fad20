/*
 * Drives sign-in and join-up with Facebook. A click on the Facebook button is checked to start
 * FacebookActivity, and then a canned result from FacebookLoginResults is fed straight into the
 * selector's onActivityResult under the login request code. A known Facebook id must sign in the
 * account with EMAIL and finish the selector with RESULT_OK. A new id must sign in a new user and
 * open the post-registration screen. Once that screen is skipped, results are passed back through
 * each started activity in turn until the launcher shows an empty wish list.
 */
package com.calvorio.fashion.views.user.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.launch_activities.LauncherActivity;
import com.calvorio.fashion.views.user.AccountTestSupport;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.access.existing_user.SignInSelectorActivity;
import com.calvorio.fashion.views.user.access.new_user.JoinUsSelectorActivity;
import com.calvorio.fashion.views.user.post_registration.PostRegistrationScreenActivity;
import com.facebook.FacebookActivity;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.FacebookLoginResults;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The Facebook service can't be reached: the SDK's login result is handed to the app's callback. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest extends AccountTestSupport {

    /**
     * The request code the Facebook SDK's CallbackManagerImpl uses for login, so onActivityResult
     * routes the injected result to the login callback.
     */
    private static int facebookLogin() {
        return CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    }

    @Test
    public void aKnownFacebookUserIsSignedInAndGoesStraightBack() {
        final SignInSelectorActivity selector = Robolectric.buildActivity(SignInSelectorActivity.class).setup().get();
        selector.findViewById(R.id.sign_in_facebook_btn).performClick();
        // Only the start of FacebookActivity is checked. It is never built, because its result is
        // injected on the next step.
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(selector).getNextStartedActivity().getComponent().getClassName());

        // The id fb-ada-1001 is expected to map to the account with EMAIL, which the assertion
        // after the wait checks.
        selector.onActivityResult(facebookLogin(), Activity.RESULT_OK, FacebookLoginResults.success("fb-ada-1001"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return selector.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(EMAIL, UserManager.getInstance().getUser().getEmail());
    }

    /** From the wish-list tab of the started app: join with Facebook, skip the photo, back on the tab. */
    @Test
    public void aNewFacebookUserIsSignedInShownThePostRegistrationScreenAndTakenBackToTheWishList() {
        ActivityController<LauncherActivity> app = Robolectric.buildActivity(LauncherActivity.class).setup();
        final LauncherActivity launcher = app.get();
        // Index 2 of the bar's inner group is clicked. While signed out, the tab must come to show
        // join_us_btn, which is polled for before the click.
        ViewGroup bar = launcher.findViewById(R.id.snap_navigation);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(2).performClick();
        waitFor(() -> launcher.findViewById(R.id.join_us_btn) != null);
        launcher.findViewById(R.id.join_us_btn).performClick();
        // The recorded intent is kept so the selector can be built from it, and so the selector's
        // result can later be handed back to the launcher under the same request.
        ShadowActivity.IntentForResult join = shadowOf(launcher).getNextStartedActivityForResult();
        // The launcher is paused while the join screens are in front and resumed only after their
        // result has been delivered.
        app.pause();

        // Robolectric records started activities but does not run them, so the selector is built
        // by hand from the launcher's intent.
        final JoinUsSelectorActivity selector = Robolectric.buildActivity(JoinUsSelectorActivity.class, join.intent).setup().get();
        selector.findViewById(R.id.sign_in_facebook_btn).performClick();
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(selector).getNextStartedActivity().getComponent().getClassName());

        selector.onActivityResult(facebookLogin(), Activity.RESULT_OK, FacebookLoginResults.success("fb-new-2002"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().isUserLoggedIn();
            }
        });
        assertEquals("fb-new-2002@facebook.calvorio.test", UserManager.getInstance().getUser().getEmail());
        ShadowActivity.IntentForResult post = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(PostRegistrationScreenActivity.class.getName(), post.intent.getComponent().getClassName());
        // The selector stays open while the post-registration screen is up. It finishes only once
        // that screen's result comes back.
        assertFalse(selector.isFinishing());

        PostRegistrationScreenActivity skipped = Robolectric.buildActivity(PostRegistrationScreenActivity.class, post.intent).setup().get();
        skipped.findViewById(R.id.post_registration_skip_btn).performClick();
        assertTrue(skipped.isFinishing());
        // Results are passed back by hand, innermost first: from the skipped screen to the
        // selector, then from the selector to the launcher, each under the intent it was started
        // with.
        shadowOf(selector).receiveResult(post.intent, shadowOf(skipped).getResultCode(), shadowOf(skipped).getResultIntent());
        assertTrue(selector.isFinishing());
        shadowOf(launcher).receiveResult(join.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // Resuming after the result has arrived lets the launcher react to it and update the tab.
        app.resume();
        // The new user's wish list is empty.
        waitFor(() -> ((ViewAnimator) launcher.findViewById(R.id.view_animator)).getDisplayedChild() == 2);
    }
}
