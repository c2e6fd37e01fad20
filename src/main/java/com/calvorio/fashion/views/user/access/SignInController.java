/*
 * Coordinates sign-in for a host activity across Google, Facebook, email and new-user
 * registration, and reports the outcome to a SignInControllerListener. The host must forward
 * onActivityResult, onRequestPermissionsResult and onResume here. Activity results are the main
 * path: each launched screen or social flow answers through a request code that is matched below.
 * Social successes log the user into UserManager, then either finish as an existing user or go
 * through the post-registration screen, whose return counts as a new-user sign-in. The Google path
 * first needs the GET_ACCOUNTS permission, and a refusal is remembered so an explanatory dialog
 * appears on the next resume.
 */
package com.calvorio.fashion.views.user.access;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.user.social.SocialSignInResponse;
import com.calvorio.fashion.views.ui.PermissionsDialog;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.UserNotifier;
import com.calvorio.fashion.views.user.access.existing_user.EmailSignInActivity;
import com.calvorio.fashion.views.user.access.new_user.registration.RegistrationFormActivity;
import com.calvorio.fashion.views.user.access.social.FacebookSignIn;
import com.calvorio.fashion.views.user.access.social.GoogleSignIn;
import com.calvorio.fashion.views.user.post_registration.PostRegistrationScreenActivity;

public class SignInController {

    /**
     * Public because EmailSignInActivity also passes this value as its result code; here only the
     * request code and the extra are checked, never the result code.
     */
    public static final int RC_EMAIL_SIGN_IN = 701;
    /**
     * Boolean extra that EmailSignInActivity sets to true after logging the user in; a returned
     * intent without it is ignored.
     */
    public static final String EXTRA_IS_USER_LOADED = "extra_user_loaded";
    private final AppCompatActivity activity;
    private final GoogleSignIn googleSignIn;
    private final FacebookSignIn facebookSignIn;
    private final SignInControllerListener listener;
    /**
     * Set when GET_ACCOUNTS is refused and cleared once onResume has shown the dialog, so the
     * dialog appears once per refusal.
     */
    private boolean permissionDenied;

    public SignInController(AppCompatActivity activity, SignInControllerListener listener) {
        this.activity = activity;
        this.googleSignIn = new GoogleSignIn(activity);
        this.facebookSignIn = new FacebookSignIn(activity);
        this.listener = listener;
    }

    public void onStart() {
        // Both social listeners feed the same handlers and differ only in the SignInMethod. That
        // method later picks the listener callback and the post-registration request code.
        googleSignIn.registerListener(new SignInListener() {
            @Override
            public void onUserSignedIn(SocialSignInResponse data) {
                handleSocialSignIn(SignInMethod.GOOGLE, data);
            }

            @Override
            public void onSignInError() {
                notifySignInError();
            }

            @Override
            public void onSignInCanceled() {
                notifySignInCancelled();
            }
        });
        facebookSignIn.registerListener(new SignInListener() {
            @Override
            public void onUserSignedIn(SocialSignInResponse data) {
                handleSocialSignIn(SignInMethod.FACEBOOK, data);
            }

            @Override
            public void onSignInError() {
                notifySignInError();
            }

            @Override
            public void onSignInCanceled() {
                notifySignInCancelled();
            }
        });
    }

    /**
     * Pairs with onStart, which registers the listeners again.
     */
    public void onStop() {
        googleSignIn.onStop();
        googleSignIn.unregisterListener();
        facebookSignIn.unregisterListener();
    }

    public void signInWithGoogle() {
        // When the permission is missing, sign-in is not started here. A system request goes out
        // instead, and onRequestPermissionsResult calls this method again on a grant.
        if (hasAccountsPermission()) {
            googleSignIn.signIn();
        }
    }

    private boolean hasAccountsPermission() {
        boolean hasAuthorization = true;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the value matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity,
                    new String[] { Manifest.permission.GET_ACCOUNTS },
                    1);
            hasAuthorization = false;
        };
        return hasAuthorization;
    }

    public void signInWithFacebook() {
        facebookSignIn.signIn();
    }

    public void signInWithEmail() {
        Intent intent = new Intent(activity, EmailSignInActivity.class);
        activity.startActivityForResult(intent, RC_EMAIL_SIGN_IN);
    }

    public void registerNewUser() {
        Intent intent = new Intent(activity, RegistrationFormActivity.class);
        // 702 is the code matched by handleRegistrationResult.
        activity.startActivityForResult(intent, 702);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Registers the social listeners before googleSignIn and facebookSignIn receive the result
        // below, so a Google or Facebook result arriving here reaches handleSocialSignIn.
        onStart();
        // Each handler checks its own request code, so for one result at most one of the email,
        // registration and post-registration branches acts. For example, 702 with the extra set
        // opens post-registration, while 705 ends as a new email user.
        handleEmailSignInResult(requestCode, data);
        handleRegistrationResult(requestCode, data);
        googleSignIn.onActivityResult(requestCode, resultCode, data);
        facebookSignIn.onActivityResult(requestCode, resultCode, data);
        handlePostRegistrationResult(requestCode);
    }

    private void handleEmailSignInResult(int requestCode, Intent data) {
        if (isIntentResultValid(requestCode, data, RC_EMAIL_SIGN_IN)) {
            listener.onUserSignedInWithEmail(false);
        }
    }

    private void handleRegistrationResult(int requestCode, Intent data) {
        // A completed registration does not notify the listener yet. The post-registration screen
        // opens with code 705, and only its return reports the sign-in.
        if (isIntentResultValid(requestCode, data, 702)) {
            openPostRegistration(SignInMethod.EMAIL);
        }
    }

    // Request codes of the post registration screen: 705 email, 703 Facebook, 704 Google.
    private void handlePostRegistrationResult(int requestCode) {
        // The result code and data are not looked at, so any return from the post-registration
        // screen, including backing out, counts as signed in.
        if (requestCode == 705) {
            notifySignedIn(SignInMethod.EMAIL);
        } else if (requestCode == 703) {
            notifySignedIn(SignInMethod.FACEBOOK);
        } else if (requestCode == 704) {
            notifySignedIn(SignInMethod.GOOGLE);
        }
    }

    private void notifySignedIn(SignInMethod method) {
        // Reached only after the post-registration screen, so the welcome message is the new-user
        // one and every callback gets true.
        UserNotifier.showNewUserWelcomeMessage(activity);
        switch (method) {
            case EMAIL:
                listener.onUserSignedInWithEmail(true);
                break;
            case FACEBOOK:
                listener.onUserSignedInWithFacebook(true);
                break;
            case GOOGLE:
                listener.onUserSignedInWithGoogle(true);
                break;
        }
    }

    /**
     * Returns true if:
     * the request code is the expected one AND
     * intent data is non null AND
     * this was a loaded user
     */
    private boolean isIntentResultValid(int requestCode, Intent data, int expectedRequestCode) {
        // Example: leaving EmailSignInActivity with the toolbar arrow sets no result, so data is
        // null and nothing is reported.
        return requestCode == expectedRequestCode && data != null && data.getBooleanExtra
                (EXTRA_IS_USER_LOADED, false);
    }

    private void handleSocialSignIn(SignInMethod method, SocialSignInResponse data) {
        User user = data.getUser();
        // The user is logged in before branching, so a new user is already logged in while the
        // post-registration screen shows.
        UserManager.getInstance().loginUser(user);
        if (data.isNewUser()) {
            openPostRegistration(method);
        } else {
            UserNotifier.showExistingUserWelcomeMessage(activity);
            // Only GOOGLE and FACEBOOK reach here from handleSocialSignIn. Returning email users
            // are reported by handleEmailSignInResult, without a welcome message.
            notifyExistingUserSignedIn(method);
        }
    }

    private void notifyExistingUserSignedIn(SignInMethod method) {
        switch (method) {
            case EMAIL:
                listener.onUserSignedInWithEmail(false);
                break;
            case FACEBOOK:
                listener.onUserSignedInWithFacebook(false);
                break;
            case GOOGLE:
                listener.onUserSignedInWithGoogle(false);
                break;
        }
    }

    private void openPostRegistration(SignInMethod method) {
        launchPostRegistrationScreen(method);
    }

    private void launchPostRegistrationScreen(SignInMethod method) {
        Intent intent = PostRegistrationScreenActivity.getIntent(activity);
        activity.startActivityForResult(intent, requestCodeFor(method));
    }

    /**
     * Inverse of handlePostRegistrationResult: for example, GOOGLE maps to 704, which comes back
     * as a Google new-user sign-in.
     */
    private int requestCodeFor(SignInMethod method) {
        int code;
        switch (method){
            case EMAIL:
                code = 705;
                break;
            case FACEBOOK:
                code = 703;
                break;
            case GOOGLE:
                code = 704;
                break;
            // Unreachable for the three enum values, but it lets the compiler treat code as
            // definitely assigned.
            default:
                throw new IllegalStateException();
        }
        return code;
    }

    private void notifySignInError() {
        listener.onSignInError();
    }

    private void notifySignInCancelled() {
        listener.onSignInCancelled();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        ) {
                    // Re-enters signInWithGoogle, whose permission check now passes, so the Google
                    // sign-in starts.
                    signInWithGoogle();
                } else {
                    permissionDenied = true;
                    // Reported as a cancellation so the host clears its loading state; the
                    // explanation waits for onResume.
                    listener.onSignInCancelled();
                }
        }
    }

    public void onResume() {
        // The dialog is deferred from the permission callback to here, where the host is resumed
        // and can take the fragment transaction.
        if (permissionDenied) {
            showContactsPermissionsDialog();
            permissionDenied = false;
        }
    }

    private void showContactsPermissionsDialog() {
        new ContactsPermissionsDialog().show(activity.getSupportFragmentManager(),
                "tag_permissions_dialog");
    }

    public interface SignInControllerListener {
        void onSignInError();

        void onSignInCancelled();

        void onUserSignedInWithEmail(boolean isNewUser);

        void onUserSignedInWithGoogle(boolean isNewUser);

        void onUserSignedInWithFacebook(boolean isNewUser);

    }

    /**
     * Explains the contacts permission after a refusal; dismissal needs no follow-up, so onDismiss
     * is empty.
     */
    public static class ContactsPermissionsDialog extends PermissionsDialog {

        @Override
        protected int getDialogMessage() {
            return R.string.permissions_contacts_dialog;
        }

        @Override
        protected void onDismiss() {
        }
    }

    enum SignInMethod {
        EMAIL,
        FACEBOOK,
        GOOGLE
    }
}
