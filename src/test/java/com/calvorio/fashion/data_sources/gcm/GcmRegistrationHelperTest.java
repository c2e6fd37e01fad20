/*
 * Checks that registering for push notifications marks the user manager's notification setup as
 * done only once the server takes the push id. The test signs in through BrandsSignIn, points the
 * API URL property at a local port where nothing answers, and waits for the setup flag to clear.
 * It then starts StandIn, registers again and waits for the flag to be set. Finally it signs out.
 */
package com.calvorio.fashion.data_sources.gcm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calvorio.fashion.StandIn;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.brands.BrandsSignIn;
import com.calvorio.fashion.views.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmRegistrationHelperTest {

    @Test
    public void pushIdIsSentToTheServerAndCountsOnlyWhenItArrives() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final UserManager userManager = BrandsSignIn.userManager(context, User.Gender.FEMALE);

        User ada = BrandsSignIn.signInAda();

        // No server answering: the setup is not counted as done.
        userManager.setNotificationsSetup(true);
        // Port 1 on localhost has no listener here, so this registration attempt fails.
        System.setProperty("calvorio.api.url", "http://localhost:1/v2/");
        GcmRegistrationHelper.registerUserForPushNotifications(context, ada.getAuthToken());
        // The flag was forced to true just above, so this wait can only pass once the failed
        // registration has reset it.
        StandIn.idleUntil(() -> !userManager.haveNotificationsBeenSetup());

        // StandIn.start() is what the other tests call to undo a redirected URL property, so the
        // second registration reaches a server that answers.
        StandIn.start();
        GcmRegistrationHelper.registerUserForPushNotifications(context, ada.getAuthToken());
        StandIn.idleUntil(userManager::haveNotificationsBeenSetup);
        assertTrue(userManager.haveNotificationsBeenSetup());
        // Passing null to updateUser signs out, as the next assertion checks.
        userManager.updateUser(null);
        assertFalse(userManager.isUserLoggedIn());
    }
}
