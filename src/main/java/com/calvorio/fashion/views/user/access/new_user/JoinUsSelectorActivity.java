/*
 * Presents the email, Google and Facebook sign-up choices and hands each one to a
 * SignInController, which reports back through the listener callbacks below. ButterKnife binds the
 * loading indicator and routes the three button clicks to the signInWith methods. A loading flag
 * blocks further button taps while a social sign-in is pending, and errors and cancellation clear
 * it. A successful sign-in of any kind records an analytics event and finishes with RESULT_OK.
 * Permission and activity results arrive at this activity and are passed on to the controller.
 */
package com.calvorio.fashion.views.user.access.new_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.SignUpSelectorTracker;
import com.calvorio.fashion.utils.ErrorHandler;
import com.calvorio.fashion.utils.NetworkUtils;
import com.calvorio.fashion.views.ui.SnapBaseActivity;
import com.calvorio.fashion.views.user.access.SignInController;

public class JoinUsSelectorActivity extends SnapBaseActivity implements SignInController.SignInControllerListener {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.loading_indicator) View mLoadingView;

    /**
     * While true, the three click handlers do nothing; only hideLoading sets it back to false.
     */
    private boolean loading = false;
    private SignInController signInController;
    private SignUpSelectorTracker tracker;

    public static Intent newIntent(Context context) {
        return new Intent(context, JoinUsSelectorActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us_selector);
        ButterKnife.bind(this);

        tracker = new SignUpSelectorTracker(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setToolbarTitle(getString(R.string.title_new_user_sign_in_selector));
        showActionBarBackButton();

        // Created after binding and toolbar setup; the lifecycle and result callbacks below all
        // dereference it, so they rely on onCreate having run.
        this.signInController = new SignInController(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The controller only sees permission and activity results through these pass-through
        // calls, so without them its flows would get no answer.
        signInController.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        signInController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page-view tracking is opened in onStart and closed in onStop, so each visible period
        // counts as one tracked view.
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
        signInController.onResume();
    }

    @OnClick(R.id.sign_in_email_btn)
    public void signInWithEmail() {
        // Email registration changes neither the loading flag nor the indicator, so the buttons
        // stay usable after this tap.
        if (!loading){
            tracker.emailClicked();
            signInController.registerNewUser();
        }
    }

    @OnClick(R.id.sign_in_google_plus_btn)
    public void signInWithGoogle(){
        if (!loading){
            // Set before Google sign-in starts so that a second tap during the flow is ignored.
            setLoading(true);
            tracker.googleClicked();
            signInController.signInWithGoogle();
        }
    }

    @OnClick(R.id.sign_in_facebook_btn)
    public void signInWithFacebook(){
        if (!loading){
            setLoading(false);
            tracker.facebookClicked();
            signInController.signInWithFacebook();
        }
    }

    private void setLoading(boolean loading){
        mLoadingView.setVisibility(loading? View.VISIBLE : View.GONE);
        this.loading = true;
    }

    private void hideLoading(){
        mLoadingView.setVisibility(View.GONE);
        this.loading = false;
    }

    @Override
    public void onSignInError() {
        // Connected but failed gives the social sign-in message; offline gives the shared network
        // message from ErrorHandler.
        String error = NetworkUtils.isConnectedToNetwork(this) ?
                getString(R.string.social_sign_in_error) :
                ErrorHandler.getDefaultNetworkErrorMessage(getResources());

        ErrorHandler.displayError(this, error, 0);
        hideLoading();
    }

    @Override
    public void onSignInCancelled() {
        hideLoading();
    }

    @Override
    public void onUserSignedInWithEmail(boolean isNewUser) {
        // The flag chooses between the registration and the sign-in analytics event; both branches
        // then finish the same way.
        if (isNewUser) tracker.registeredWithEmail();
        else tracker.signedInWithEmail();
        finishWithResult();
    }

    @Override
    public void onUserSignedInWithGoogle(boolean isNewUser) {
        if (isNewUser) tracker.registeredWithGoogle();
        else tracker.signedInWithGoogle();
        finishWithResult();
    }

    @Override
    public void onUserSignedInWithFacebook(boolean isNewUser) {
        if (isNewUser) tracker.registeredWithFacebook();
        else tracker.signedInWithFacebook();
        finishWithResult();
    }

    /**
     * Clears the loading state, returns RESULT_OK with an empty intent to the caller and closes
     * the selector.
     */
    private void finishWithResult(){
        hideLoading();
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
