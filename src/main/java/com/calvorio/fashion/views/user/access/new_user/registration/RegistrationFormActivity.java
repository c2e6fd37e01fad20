/*
 * Collects name, email, password, repeated password, gender and date of birth for a new account
 * and submits them to UserRegisterDataSource. Each input is registered with a RegistrationForm for
 * bulk enabling, and with a RegistrationValidator, which reports overall validity through
 * onValidationStatusUpdated to enable the register button. Submitting disables the form until the
 * request ends. An error or a dismissed existing-user dialog enables the form again. A new user is
 * logged in and returned as the result, and choosing to sign in instead hands off to
 * EmailSignInActivity. The date picker dialog reports back through onDateChanged, and the data
 * source listener is dropped in onDestroy.
 */
package com.calvorio.fashion.views.user.access.new_user.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.RegistrationFormTracker;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.user.register.UserRegisterDataSource;
import com.calvorio.fashion.data_sources.user.register.UserRegisterResponse;
import com.calvorio.fashion.utils.ErrorHandler;
import com.calvorio.fashion.views.ui.ExclusiveToggles;
import com.calvorio.fashion.views.ui.ProgressButton;
import com.calvorio.fashion.views.ui.SnapBaseActivity;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.access.existing_user.EmailSignInActivity;
import com.calvorio.fashion.views.user.access.new_user.UserWithEmailExistsDialog;

import java.util.Calendar;

public class RegistrationFormActivity extends SnapBaseActivity implements
        DataSourceListener<UserRegisterResponse>,
        UserWithEmailExistsDialog.UserExistsDialogListener,
        DateOfBirthPicker.OnDateChangedListener,
        RegistrationValidator.RegistrationValidatorListener{

    private static final String TAG = RegistrationFormActivity.class.getSimpleName();

    private RegistrationValidator validator;
    private ProgressButton registerButton;
    private UserRegisterDataSource registerDataSource;

    private RegistrationForm form;

    private DateOfBirthPicker dateOfBirthPicker;

    /**
     * Page views are tracked from onStart to onStop, and registerClicked is logged before each
     * submission.
     */
    private RegistrationFormTracker tracker = new RegistrationFormTracker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_form);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        showActionBarBackButton();
        setToolbarTitle(getString(R.string.title_activity_registration_form));

        TextView disclaimerTv = (TextView) findViewById(R.id.disclaimer_tv);
        disclaimerTv.setMovementMethod(LinkMovementMethod.getInstance());

        // The form and validator must exist before the inputs are registered; the register button
        // is looked up last and starts disabled.
        form = new RegistrationForm();
        validator = new RegistrationValidator(this);
        TextView name = (TextView) findViewById(R.id.name_input);
        form.addInput(name);
        validator.setupNameValidator(name,
                (TextInputLayout) findViewById(R.id.name_input_wrapper),
                getString(R.string.name_input_error_format, 64));
        TextView email = (TextView) findViewById(R.id.email_input);
        form.addInput(email);
        validator.setupEmailValidator(email,
                (TextInputLayout) findViewById(R.id.email_input_wrapper),
                getString(R.string.email_input_error));
        TextView password = (TextView) findViewById(R.id.password_input);
        form.addInput(password);
        validator.setupPasswordValidator(password,
                (TextInputLayout) findViewById(R.id.password_input_wrapper),
                getString(R.string.password_input_error_format, 8));
        TextView repeatPassword = (TextView) findViewById(R.id.repeat_password_input);
        form.addInput(repeatPassword);
        validator.setupRepeatPasswordValidator(repeatPassword,
                (TextInputLayout) findViewById(R.id.repeat_password_input_wrapper),
                getString(R.string.repeat_password_input_error));
        // Each input joins the form so that submitRegistration can disable all of them together.
        ExclusiveToggles genderToggle = findGenderToggle();
        form.addInput(genderToggle);
        validator.setupGenderValidator(genderToggle, this);
        dateOfBirthPicker = findDateOfBirthPicker();
        form.addInput(dateOfBirthPicker);
        validator.setupDateOfBirthValidator(dateOfBirthPicker);
        registerButton = findRegisterButton();

        selectDefaultGender(genderToggle);
    }

    private void selectDefaultGender(ExclusiveToggles toggle) {
        // Only a FEMALE viewing gender picks the left toggle; any other value picks the right one.
        if (UserManager.getInstance().getViewingGender() == User.Gender.FEMALE){
            toggle.setLeftToggleChecked(true);
        } else {
            toggle.setRightToggleChecked(true);
        }
    }

    private ExclusiveToggles findGenderToggle() {
        return (ExclusiveToggles) findViewById(R.id.gender_toggle);
    }

    private DateOfBirthPicker findDateOfBirthPicker() {
        final DateOfBirthPicker picker = (DateOfBirthPicker) findViewById(R.id.date_of_birth_picker);
        picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment is made for each click. A date already shown is passed in;
                // otherwise the fragment opens on its own default of yesterday.
                DatePickerFragment fragment = new DatePickerFragment();
                if (picker.isDateSet()){
                    fragment.setDefaultDate(picker.getDate());
                }
                fragment.show(getSupportFragmentManager(), "fragment_tag_date_picker");
            }
        });

        return picker;
    }

    @Override
    public void onDateChanged(Calendar date) {
        // Called by DatePickerFragment through the host activity; setDate shows the date and
        // notifies the picker's own listener.
        dateOfBirthPicker.setDate(date);
    }

    private ProgressButton findRegisterButton() {
        ProgressButton button = (ProgressButton) findViewById(R.id.register_btn);
        button.setProgressButtonListener(new ProgressButton.ProgressButtonListener() {
            @Override
            public void onButtonClicked() {
                onRegisterButtonClicked();
            }
        });
        // Stays disabled until onValidationStatusUpdated receives true.
        button.setEnabled(false);
        return button;
    }

    private void onRegisterButtonClicked() {
        tracker.registerClicked();
        submitRegistration();
    }

    @Override
    public void onValidationStatusUpdated(boolean formIsValid) {
        registerButton.setEnabled(formIsValid);
    }

    private void submitRegistration() {
        // Inputs stay disabled while the request is outstanding, so the submitted values cannot
        // change under it.
        form.disable();

        // The repeated-password value is the one sent as the password.
        registerDataSource = new UserRegisterDataSource(validator.getValidatedName(),
                validator.getValidatedEmail(),
                validator.getValidatedRepeatPassword(),
                validator.getValidatedGender(),
                validator.getValidatedDateOfBirth());

        // Registered before request is issued so that any result, even an immediate one, reaches
        // this activity.
        registerDataSource.registerListener(this);
        registerDataSource.request();
    }

    private void enableForm(){
        form.enable();
    }

    @Override
    public void onDataAvailable(UserRegisterResponse result) {
        // For an existing account the button is reset, but the form stays disabled until the
        // dialog is dismissed and onDialogDismissed enables it.
        if (result.isExistingUser()) {
            registerButton.reset();
            showUserExistsDialog();
        } else {
            onUserRegistered(result.getUser());
        }
    }

    private void showUserExistsDialog() {
        getSupportFragmentManager().beginTransaction().add(new UserWithEmailExistsDialog(), "user_exists_dialog").commitAllowingStateLoss();
    }

    private void onUserRegistered(User user) {
        // The new user is logged in through UserManager before the result is set and the activity
        // closes.
        UserManager.getInstance().loginUser(user);

        Intent resultIntent = new Intent();
        resultIntent.putExtra("extra_user_loaded", true);
        // The caller receives code 701 with extra_user_loaded set to true.
        setResult(701, resultIntent);

        finish();
    }

    @Override
    public void onDataSourceUnavailable(DataSource.Error error) {
        Log.d(TAG, error.toString());
        // getFormSubmitErrorMessage is given the error and registration_failed_message to build
        // the shown text.
        String errorMessage = ErrorHandler.getFormSubmitErrorMessage(getResources(), error, R.string.registration_failed_message);
        ErrorHandler.displayError(this, errorMessage, 0);

        // Both the inputs and the button are restored so the user can try again.
        enableForm();
        registerButton.reset();
    }

    @Override
    public void onSignInExistingUser() {
        Intent loginIntent = new Intent(RegistrationFormActivity.this, EmailSignInActivity.class);
        // FORWARD_RESULT passes the sign-in activity's result to whoever started this activity,
        // since this one finishes right after.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void onDialogDismissed() {
        // Also runs after onSignInExistingUser, because that button's click dismisses the dialog.
        enableForm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, a response that arrives after destroy never reaches this activity; the
        // data source reference is dropped as well.
        if (registerDataSource != null){
            registerDataSource.deregisterListener(this);
            registerDataSource = null;
        }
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Calendar dof =  validator.getValidatedDateOfBirth();
        // -1 is written when no date of birth has been validated.
        outState.putLong("state_date_of_birth_millis", dof != null? dof.getTimeInMillis() : -1);
    }
}
