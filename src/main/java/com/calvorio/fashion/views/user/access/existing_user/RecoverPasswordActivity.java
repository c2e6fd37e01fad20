/*
 * Sends a password-recovery request for the email typed in and closes when it succeeds. The submit
 * button records a click, disables the email field and starts a new RecoverPasswordDataSource with
 * this activity as listener. Success simply finishes. A failure shows an error, built with the
 * no-email-found string resource, and re-enables the form. Once the activity is destroyed, it no
 * longer receives the request's answer.
 */
package com.calvorio.fashion.views.user.access.existing_user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.RecoverPasswordFormTracker;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.user.RecoverPasswordDataSource;
import com.calvorio.fashion.utils.ErrorHandler;
import com.calvorio.fashion.views.ui.ProgressButton;
import com.calvorio.fashion.views.ui.SnapBaseActivity;

public class RecoverPasswordActivity extends SnapBaseActivity implements DataSourceListener<Void> {

    private TextView emailInput;
    private ProgressButton submitButton;
    private RecoverPasswordDataSource dataSource;
    private RecoverPasswordFormTracker formTracker = new RecoverPasswordFormTracker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_password);
        submitButton = setUpSubmitButton();
        emailInput = (TextView) findViewById(R.id.email_input);
        Toolbar toolbar = setUpToolbar();
        showToolbarTitle(toolbar, getString(R.string
                .title_activity_recover_password));
    }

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
                .recover_password_btn);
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
        // The click is tracked before the request starts, so it is counted even if the request
        // fails.
        formTracker.recoverPasswordClicked();
        requestPasswordRecovery();
    }

    private void requestPasswordRecovery() {
        disableInput();
        String email = emailInput.getText().toString();
        // A new data source is made for each submission and registered before request(), so its
        // answer has a listener.
        dataSource = new RecoverPasswordDataSource(email);
        dataSource.registerListener(this);
        dataSource.request();
    }

    private void disableInput() {
        emailInput.setEnabled(false);
    }

    private void enableInput() {
        emailInput.setEnabled(true);
        // Resets the progress button so another attempt can be made.
        submitButton.reset();
    }

    @Override
    public void onDataAvailable(Void data) {
        // No data comes back on success; closing the screen is the only response, returning to the
        // screen that opened it.
        finish();
    }

    @Override
    public void onDataSourceUnavailable(DataSource.Error e) {
        ErrorHandler.displayError(this, ErrorHandler.getFormSubmitErrorMessage
                (getResources(), e, R.string.recover_password_no_email_found),
                0);
        enableInput();
    }

    private void showToolbarTitle(Toolbar toolbar, String title) {
        TextView titleText = (TextView) toolbar.findViewById(R.id
                .toolbar_title);
        titleText.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuccess;
        if (item.getItemId() == android.R.id.home) {
            finish();
            isSuccess = true;
        } else {
            isSuccess = super.onOptionsItemSelected(item);
        }
        return isSuccess;
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, so nothing is delivered to a destroyed
        // activity. The reference is cleared so this block runs only once.
        if (dataSource != null) {
            dataSource.deregisterListener(this);
            dataSource = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page views are timed from onStart to onStop.
        formTracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        formTracker.endTrackingPageView();
    }
}
