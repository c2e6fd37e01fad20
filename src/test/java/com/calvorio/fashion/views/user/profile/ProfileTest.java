/*
 * Tests profile features for the seeded user, signed in through signInSeededUser, against the
 * inherited server. The features are editing name and location, uploading an avatar through the
 * avatar editor and a faked gallery app, signing out, and a notification update the server
 * refuses. Fragments are hosted in bare SnapBaseActivity instances via show. Each change is
 * checked in UserManager's current user and again in a fresh fragment on a new host. Results
 * between activities are passed by hand with receiveResult, and slow steps are awaited with
 * waitFor.
 */
package com.calvorio.fashion.views.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.user.UserNotificationsUpdaterDataSource;
import com.calvorio.fashion.views.ui.SnapBaseActivity;
import com.calvorio.fashion.views.user.AccountTestSupport;
import com.calvorio.fashion.views.user.NotificationPreferences;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.avatar.EditAvatarActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountTestSupport {

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * Adds the fragment to the host's content view with commitNow, so the fragment's view exists
     * when this returns and callers can use getView() at once.
     */
    private static Fragment show(SnapBaseActivity host, Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void aProfileEditReachesTheServerAndShowsBack() {
        signInSeededUser();
        SnapBaseActivity editHost = Robolectric.buildActivity(SnapBaseActivity.class).setup().get();
        Fragment edit = show(editHost, EditProfileFragment.newInstance());
        ((TextView) edit.getView().findViewById(R.id.user_name_tv)).setText("Ada Lind-Berg ");
        ((TextView) edit.getView().findViewById(R.id.user_location_tv)).setText("York");
        // Calls the fragment's menu handler directly with a RoboMenuItem carrying save_changes,
        // without inflating a menu.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.save_changes));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits on the location and then asserts the name, which relies on both
                // arriving in one user update. The name was typed with a trailing space, "Ada
                // Lind-Berg ", and is expected back trimmed as "Ada Lind-Berg".
                return "York".equals(UserManager.getInstance().getUser().getLocation());
            }
        });
        assertEquals("Ada Lind-Berg", UserManager.getInstance().getUser().getName());

        // A new host and fragment show the values read from the current user, not the text left in
        // the edited views.
        SnapBaseActivity host = Robolectric.buildActivity(SnapBaseActivity.class).setup().get();
        Fragment profile = show(host, EditProfileFragment.newInstance());
        assertEquals("Ada Lind-Berg", text(profile.getView(), R.id.user_name_tv));
        assertEquals("York", text(profile.getView(), R.id.user_location_tv));
    }

    @Test
    public void aNewAvatarIsUploadedAndShownBack() throws Exception {
        signInSeededUser();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        SnapBaseActivity editHost = Robolectric.buildActivity(SnapBaseActivity.class).setup().get();
        Fragment edit = show(editHost, EditProfileFragment.newInstance());
        // Clicking the avatar image must start EditAvatarActivity for a result. The recorded start
        // is used to build the editor and to return its result.
        edit.getView().findViewById(R.id.user_icon_iv).performClick();
        ShadowActivity.IntentForResult editorStart = shadowOf(editHost).getNextStartedActivityForResult();
        assertEquals(EditAvatarActivity.class.getName(), editorStart.intent.getComponent().getClassName());

        // The gallery is another app: it hands back the picked image.
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        // The decoded image bytes are written to app storage so that their file Uri can be handed
        // back as the gallery's pick.
        FileOutputStream out = new FileOutputStream(picked);
        out.write(Base64.decode(PNG, Base64.DEFAULT));
        out.close();
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // Registers an activity that resolves the ACTION_GET_CONTENT image intent, so a gallery
        // appears to be installed when the editor's gallery button is clicked.
        ResolveInfo galleryApp = new ResolveInfo();
        galleryApp.activityInfo = new ActivityInfo();
        galleryApp.activityInfo.packageName = "gallery";
        galleryApp.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(gallery, galleryApp);
        EditAvatarActivity editor = Robolectric.buildActivity(EditAvatarActivity.class, editorStart.intent).setup().get();
        editor.findViewById(R.id.edit_avatar_gallery_btn).performClick();
        ShadowActivity.IntentForResult galleryStart = shadowOf(editor).getNextStartedActivityForResult();
        // A RESULT_OK whose data is the file's Uri acts as the pick, and the editor must finish on
        // receiving it.
        shadowOf(editor).receiveResult(galleryStart.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(editor.isFinishing());

        // The editor's result reaches the edit screen by hand. Only the later save is followed by
        // the wait for hasAvatar.
        shadowOf(editHost).receiveResult(editorStart.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.save_changes));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getUser().hasAvatar();
            }
        });

        SnapBaseActivity host = Robolectric.buildActivity(SnapBaseActivity.class).setup().get();
        final Fragment profile = show(host, EditProfileFragment.newInstance());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The new profile screen loads the image asynchronously, so the test polls until
                // the ImageView holds a BitmapDrawable.
                return ((ImageView) profile.getView().findViewById(R.id.user_icon_iv)).getDrawable() instanceof BitmapDrawable;
            }
        });
    }

    @Test
    public void signingOutRevokesTheTokenOnTheServer() {
        signInSeededUser();
        final String token = UserManager.getInstance().getUser().getAuthToken();
        // A 200 from the profile check shows the token works before sign-out, so the later 401
        // follows the sign-out.
        assertEquals(200, profileStatus(token));

        SnapBaseActivity host = Robolectric.buildActivity(SnapBaseActivity.class).setup().get();
        Fragment profile = show(host, UserProfileFragment.newInstance());
        profile.getView().findViewById(R.id.logout_btn).performClick();
        // The local sign-out is checked right away: no user is logged in and the logout toast has
        // been shown, before any server reply is awaited.
        assertTrue(!UserManager.getInstance().isUserLoggedIn());
        assertEquals(host.getString(R.string.user_manager_logout_message), ShadowToast.getTextOfLatestToast());
        final SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences(NotificationPreferences.NAME, 0);
        // Revocation is awaited in two steps: first the server must answer 401 for the old token,
        // then the stored set of tokens to revoke must become empty.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return profileStatus(token) == 401;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preferences.getStringSet(NotificationPreferences.KEY_TOKENS_TO_REVOKE, null).isEmpty();
            }
        });
    }

    @Test
    public void aNotificationSettingTheServerRefusesReachesTheListenerAsAnError() {
        // A user built directly around a token the server refuses, so no sign-in is needed.
        User signedOut = new User("expired-token", User.Gender.FEMALE, "Ada", EMAIL, null, null, null,
                false, 0, 0, 0);
        // A one-element array lets the anonymous listener store the error, since a captured local
        // must be final.
        final DataSource.Error[] error = new DataSource.Error[1];
        UserNotificationsUpdaterDataSource dataSource = new UserNotificationsUpdaterDataSource(signedOut, 1);
        // onDataAvailable fails the test outright, so only the error path can end the wait.
        dataSource.registerListener(new DataSourceListener<User>() {
            @Override
            public void onDataAvailable(User user) {
                fail("the server refused the token");
            }

            @Override
            public void onDataSourceUnavailable(DataSource.Error e) {
                error[0] = e;
            }
        });
        dataSource.request();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error[0] != null;
            }
        });
    }
}
