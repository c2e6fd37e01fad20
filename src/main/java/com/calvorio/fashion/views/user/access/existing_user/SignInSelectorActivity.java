/*
 * Presents the email, Google and Facebook sign-in buttons and delegates each to a SignInController
 * created with this activity as both host and listener. Activity results, permission results and
 * onResume are forwarded to the controller, which needs them to finish each flow. A
 * signInInProgress flag ignores button taps while a social attempt is running; cancellation, error
 * or success clears it. Every successful callback records whether the user registered or signed
 * in, then finishes with RESULT_OK.
 */
package com.calvorio.fashion.views.user.access.existing_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.LoginSelectorTracker;
import com.calvorio.fashion.utils.ErrorHandler;
import com.calvorio.fashion.utils.NetworkUtils;
import com.calvorio.fashion.views.ui.SnapBaseActivity;
import com.calvorio.fashion.views.user.access.SignInController;

public class SignInSelectorActivity extends SnapBaseActivity implements SignInController
        .SignInControllerListener {

    //Utility
    private SignInController signInController;

    // Tracking
    private LoginSelectorTracker tracker;
    /**
     * Set only by the Google and Facebook buttons; the email button checks it but never sets it.
     */
    private boolean signInInProgress = false;
    /**
     * Assigned by the view binding class.
     */
    @BindView(R.id.loading_indicator)
    View mLoadingView;

    public static Intent newIntent(Context context) {
        return new Intent(context, SignInSelectorActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_selector);
        ButterKnife.bind(this);
        tracker = new LoginSelectorTracker(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setToolbarTitle(getString(R.string.title_existing_user_sign_in_selector));
        showActionBarBackButton();
        // The controller keeps this activity as its host and listener, so its callbacks land in
        // the methods below.
        signInController = new SignInController(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuccess = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            isSuccess = super.onOptionsItemSelected(item);
        }
        return isSuccess;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        signInController.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult
            (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needed by every flow: email, registration, post-registration and social results reach
        // the controller only through here.
        signInController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        tracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        tracker.endTrackingPageView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the controller show the contacts permission dialog after a refusal.
        signInController.onResume();
    }

    @OnClick(R.id.sign_in_email_btn)
    public void signInWithEmail() {
        if (!signInInProgress) {
            tracker.emailClicked();
            signInController.signInWithEmail();
        }
    }

    @OnClick(R.id.sign_in_google_plus_btn)
    public void signInWithGoogle() {
        if (!signInInProgress) {
            // The spinner is shown for Google, whose flow may first ask for permission, and hidden
            // for Facebook; in both cases the flag blocks further taps.
            setLoadingVisible(true);
            tracker.googleClicked();
            signInController.signInWithGoogle();
        }
    }

    @OnClick(R.id.sign_in_facebook_btn)
    public void signInWithFacebook() {
        if (!signInInProgress) {
            setLoadingVisible(false);
            tracker.facebookClicked();
            signInController.signInWithFacebook();
        }
    }

    /**
     * The argument only decides the spinner's visibility; the flag is set either way.
     */
    private void setLoadingVisible(boolean requirePermissions) {
        int visibility = (requirePermissions) ? View.VISIBLE : View.GONE;
        mLoadingView.setVisibility(visibility);
        signInInProgress = true;
    }

    private void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
        signInInProgress = false;
    }

    @Override
    public void onSignInError() {
        // With a connection the social-specific error is shown, otherwise the default network
        // message.
        ErrorHandler.displayError(this, (NetworkUtils.isConnectedToNetwork(this)) ?
                getString(R.string.social_sign_in_error) : ErrorHandler.getDefaultNetworkErrorMessage(getResources()), 0);
        hideLoading();
    }

    @Override
    public void onSignInCancelled() {
        // Also reached when the Google permission is refused, which clears the flag so the buttons
        // work again.
        hideLoading();
    }

    @Override
    public void onUserSignedInWithEmail(boolean isNewUser) {
        if (isNewUser) {
            tracker.registeredWithEmail();
        } else {
            tracker.signedInWithEmail();
        }
        completeSignIn();
    }

    @Override
    public void onUserSignedInWithGoogle(boolean isNewUser) {
        if (isNewUser) {
            tracker.registeredWithGoogle();
        } else {
            tracker.signedInWithGoogle();
        }
        completeSignIn();
    }

    @Override
    public void onUserSignedInWithFacebook(boolean isNewUser) {
        if (isNewUser) {
            tracker.registeredWithFacebook();
        } else {
            tracker.signedInWithFacebook();
        }
        completeSignIn();
    }

    private void completeSignIn() {
        hideLoading();
        Intent intent = new Intent();
        // The result intent carries no extras, so the caller learns only that sign-in succeeded.
        setResult(RESULT_OK, intent);
        finish();
    }
}
