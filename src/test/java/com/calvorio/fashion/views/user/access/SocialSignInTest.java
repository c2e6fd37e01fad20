package com.calvorio.fashion.views.user.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calvorio.fashion.R;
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
import org.robolectric.shadows.ShadowActivity;

/** The Facebook service can't be reached: the SDK's login result is handed to the app's callback. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest extends AccountTestSupport {

    private static int facebookLogin() {
        return CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    }

    @Test
    public void aKnownFacebookUserIsSignedInAndGoesStraightBack() {
        final SignInSelectorActivity selector = Robolectric.buildActivity(SignInSelectorActivity.class).setup().get();
        selector.findViewById(R.id.sign_in_facebook_btn).performClick();
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(selector).getNextStartedActivity().getComponent().getClassName());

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

    @Test
    public void aNewFacebookUserIsSignedInAndShownThePostRegistrationScreen() {
        final JoinUsSelectorActivity selector = Robolectric.buildActivity(JoinUsSelectorActivity.class).setup().get();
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
        assertEquals("Facebook user", UserManager.getInstance().getUser().getName());
        ShadowActivity.IntentForResult post = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(PostRegistrationScreenActivity.class.getName(), post.intent.getComponent().getClassName());
        assertFalse(selector.isFinishing());

        shadowOf(selector).receiveResult(post.intent, Activity.RESULT_CANCELED, null);
        assertTrue(selector.isFinishing());
    }
}
