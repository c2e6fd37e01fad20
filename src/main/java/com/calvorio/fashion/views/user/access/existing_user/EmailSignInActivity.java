/*
 * Signs an existing user in with email and password and hands the outcome back to SignInController
 * as an activity result. The submit button disables both inputs and starts a fresh
 * EmailUserDataSource request with this activity as listener. A validated user is logged into
 * UserManager, and the activity finishes with EXTRA_IS_USER_LOADED set. An unvalidated user gets
 * UnverifiedEmailDialog, which can resend the verification email, and a failure shows an error;
 * both cases re-enable the form. The request listener is dropped in onDestroy.
 */
package com.calvorio.fashion.views.user.access.existing_user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.SignInFormTracker;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.user.EmailSignInResponse;
import com.calvorio.fashion.data_sources.user.EmailUserDataSource;
import com.calvorio.fashion.data_sources.user.UserSignInDataSource;
import com.calvorio.fashion.utils.ErrorHandler;
import com.calvorio.fashion.views.ui.ProgressButton;
import com.calvorio.fashion.views.ui.SnapBaseActivity;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.access.SignInController;

public class EmailSignInActivity extends SnapBaseActivity implements
        DataSourceListener<EmailSignInResponse>, UnverifiedEmailDialog
        .UnverfiedEmailDialogListener {

    private TextView emailInput;
    private TextView passwordInput;
    // References to DataSource
    private EmailUserDataSource dataSource;
    private ProgressButton submitButton;
    /**
     * Page-view tracking starts in onStart and ends in onStop, and each submit is recorded as a
     * sign-in click.
     */
    private SignInFormTracker formTracker = new SignInFormTracker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_sign_in);
        submitButton = setUpSubmitButton();
        setUpForgotPasswordButton();
        emailInput = (TextView) findViewById(R.id.email_input);
        passwordInput = (TextView) findViewById(R.id.password_input);
        Toolbar toolbar = setUpToolbar();
        showToolbarTitle(toolbar, getString(R.string
                .title_activity_email_sign_in));
    }

    // SET UP
    @NonNull
    private Toolbar setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        showActionBarBackButton();
        return toolbar;
    }

    @NonNull
    private ProgressButton setUpSubmitButton() {
        ProgressButton submitButton = (ProgressButton) findViewById(R.id
                .sign_in_btn);
        submitButton.setProgressButtonListener(new ProgressButton
                .ProgressButtonListener() {
            @Override
            public void onButtonClicked() {
                submitForm();
            }
        });
        return submitButton;
    }

    private void submitForm() {
        // Inputs are disabled before the request so the text cannot change while it is in flight.
        // enableInputs undoes this for every answer that keeps the screen open.
        disableInputs();
        signInWithEmail(emailInput.getText().toString(), passwordInput
                .getText().toString());
        formTracker.signInClicked();
    }

    private void disableInputs() {
        emailInput.setEnabled(false);
        passwordInput.setEnabled(false);
    }

    private void enableInputs() {
        // Resets the progress button as well, so the user can submit again.
        submitButton.reset();
        emailInput.setEnabled(true);
        passwordInput.setEnabled(true);
    }

    private void signInWithEmail(String email, String password) {
        // A new data source is made for each attempt; the previous one is only released in
        // onDestroy.
        dataSource = new EmailUserDataSource(email, password);
        dataSource.registerListener(this);
        dataSource.request();
    }


    @NonNull
    private View setUpForgotPasswordButton() {
        View button = findViewById(R.id.forgot_password_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecoverPassword();
            }
        });
        return button;
    }

    private void openRecoverPassword() {
        startActivity(new Intent(this, RecoverPasswordActivity.class));
    }


    private void showToolbarTitle(Toolbar toolbar, String title) {
        TextView titleText = (TextView) toolbar.findViewById(R.id
                .toolbar_title);
        titleText.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuccess = true;
        // Leaving through the home arrow sets no result, so SignInController receives null data
        // and reports nothing.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            isSuccess = super.onOptionsItemSelected(item);
        }
        return isSuccess;
    }

    @Override
    public void onDataAvailable(EmailSignInResponse data) {
        if (data.isUserValidated()) {
            onUserSignedIn(data.getUser());
        } else {
            showUnverifiedEmailDialog();
            // Unvalidated accounts are not logged in; the form is re-enabled so the user can retry
            // after verifying.
            enableInputs();
        }
    }

    private void onUserSignedIn(User user) {
        UserManager.getInstance().loginUser(user);
        Intent intent = new Intent();
        intent.putExtra(SignInController.EXTRA_IS_USER_LOADED, true);
        // The request code is reused as the result code; SignInController checks only the request
        // code and the extra, not this value.
        setResult(SignInController.RC_EMAIL_SIGN_IN, intent);
        finish();
    }

    private void showUnverifiedEmailDialog() {
        getSupportFragmentManager().beginTransaction().add(new UnverifiedEmailDialog(), "unverified_email_dialog").commitAllowingStateLoss();
    }

    @Override
    public void verifyEmail() {
        // Uses whatever is in the email field when the resend button is tapped.
        UserSignInDataSource.sendVerificationEmail(emailInput.getText().toString());
    }

    @Override
    public void onDialogDismissed() {
        // Called whichever dialog button was used, so the submit button is reset even though
        // enableInputs already did so.
        submitButton.reset();
    }

    @Override
    public void onDataSourceUnavailable(DataSource.Error e) {
        ErrorHandler.displayError(this, ErrorHandler
                .getFormSubmitErrorMessage(getResources(), e, R.string
                        .sign_in_failed_message), 0);
        enableInputs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataSource != null) {
            // Callbacks arriving after destruction are no longer delivered here. The reference is
            // cleared so this block runs only once.
            dataSource.deregisterListener(this);
            dataSource = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        formTracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        formTracker.endTrackingPageView();
    }
}
