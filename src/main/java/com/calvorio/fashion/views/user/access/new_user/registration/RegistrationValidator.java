/*
 * Wires registration form inputs to FieldValidator instances and reports whether the form is valid
 * to a RegistrationValidatorListener. Each setup method builds a field validator and hooks it to
 * its input source: a text watcher, a date picker callback or the gender toggles. It then adds the
 * validator to one FormValidator, whose status changes are forwarded to the listener. Text fields
 * also get a FieldErrorListener built from their TextInputLayout and error message. Editing the
 * password re-validates the repeat field, so setupRepeatPasswordValidator must run before the user
 * types a password, and each getter needs its matching setup call first.
 */
package com.calvorio.fashion.views.user.access.new_user.registration;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.GeneralUtils;
import com.calvorio.fashion.utils.validation.FieldValidator;
import com.calvorio.fashion.utils.validation.FieldValidatorTextWatcher;
import com.calvorio.fashion.utils.validation.FormValidator;
import com.calvorio.fashion.views.ui.ExclusiveToggles;

import java.util.Calendar;

import unnamed.FieldErrorListener;

public class RegistrationValidator {

    private final RegistrationValidatorListener listener;
    /**
     * Collects every field validator added by the setup methods; its status listener is the only
     * path by which validity reaches the registration listener.
     */
    private final FormValidator formValidator;

    private FieldValidator<String> nameValidator;
    private FieldValidator<String> emailValidator;
    private FieldValidator<String> passwordValidator;
    private FieldValidator<String> repeatPasswordValidator;
    private FieldValidator<User.Gender> genderValidator;
    private FieldValidator<Calendar> dateOfBirthValidator;

    /**
     * The anonymous callback reads the listener through the outer instance, so the field is
     * assigned before the FormValidator and its callback are created.
     */
    public RegistrationValidator(RegistrationValidatorListener listener) {
        this.listener = listener;

        formValidator = new FormValidator();
        formValidator.addOnStatusChangedListener(new FieldValidator.OnValidationStatusChangedListener() {
            @Override
            public void onFieldChanged(boolean isValid) {
                RegistrationValidator.this.listener.onValidationStatusUpdated(isValid);
            }
        });
    }

    public void setupNameValidator(TextView editText, final TextInputLayout inputLayout, String errorMessage) {
        nameValidator = attachValidator(editText, inputLayout, errorMessage, FieldValidator.getNameValidator());
        formValidator.add(nameValidator);
    }

    /**
     * Shared wiring for plain text fields: the FieldErrorListener receives the validator's status
     * changes together with inputLayout and errorMessage, and the FieldValidatorTextWatcher feeds
     * each edit into the validator. It returns the same validator so the caller can keep it and
     * add it to the form.
     */
    private FieldValidator<String> attachValidator(TextView editText,
                                                   final TextInputLayout inputLayout,
                                                   String errorMessage, FieldValidator<String> validator) {
        validator.addOnStatusChangedListener(new FieldErrorListener(inputLayout, errorMessage));
        editText.addTextChangedListener(new FieldValidatorTextWatcher(validator));
        return validator;
    }

    public void setupEmailValidator(TextView editText, TextInputLayout inputLayout, String errorMessage) {
        emailValidator = attachValidator(editText, inputLayout, errorMessage, FieldValidator.getEmailValidator());
        formValidator.add(emailValidator);
    }

    public void setupPasswordValidator(TextView editText, final TextInputLayout inputLayout, String errorMessage) {
        passwordValidator = createPasswordValidator(editText, inputLayout, errorMessage);
        formValidator.add(passwordValidator);
    }

    public void setupRepeatPasswordValidator(TextView editText, final TextInputLayout inputLayout, String errorMessage) {
        repeatPasswordValidator = createRepeatPasswordValidator(editText, inputLayout, errorMessage);
        formValidator.add(repeatPasswordValidator);
    }

    /**
     * Builds the repeat-password validator with its own rule, then gives it the same error
     * listener and text-watcher wiring that attachValidator uses.
     */
    private FieldValidator<String> createRepeatPasswordValidator(TextView editText,
                                                                 TextInputLayout inputLayout,
                                                                 String errorMessage) {
        FieldValidator<String> validator = new FieldValidator<String>() {
            @Override
            protected boolean isValueValid(String value) {
                return isRepeatPasswordValid(value);
            }

            protected boolean isRepeatPasswordValid(String repeatedPassword) {
                // Passes only when the text passes isValidPassword with arguments 8 and 64 and
                // also equals passwordValidator's current validated value. For example, a password
                // "abcdefgh1" with a repeat of "abcdefgh2" fails on equals even if both pass the
                // first check. passwordValidator is read at validation time, so
                // setupPasswordValidator must have run first or this throws NullPointerException.
                return FieldValidator.isValidPassword(repeatedPassword,
                        8,
                        64) &&
                        repeatedPassword.equals(passwordValidator.getValidatedValue());
            }
        };

        validator.addOnStatusChangedListener(new FieldErrorListener(inputLayout, errorMessage));
        editText.addTextChangedListener(new FieldValidatorTextWatcher(validator));
        return validator;
    }

    /**
     * Unlike attachValidator, this uses a hand-written TextWatcher so each password edit also
     * re-checks the repeat field.
     */
    private FieldValidator<String> createPasswordValidator(TextView editText,
                                                           final TextInputLayout inputLayout,
                                                           String errorMessage) {
        final FieldValidator<String> validator = FieldValidator.getPasswordValidator();
        validator.addOnStatusChangedListener(new FieldErrorListener(inputLayout, errorMessage));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Every time password is updated, re-validate repeat-password
                // and update password
                validator.setValue(s.toString());
                // Runs after setValue, so the repeat field is compared against the new password.
                // Without it, a repeat typed first would keep its old status after the password
                // changes. repeatPasswordValidator must already be set here.
                repeatPasswordValidator.validate();
            }
        });
        return validator;
    }

    public void setupDateOfBirthValidator(DateOfBirthPicker picker) {
        dateOfBirthValidator = createDateOfBirthValidator(picker);
        formValidator.add(dateOfBirthValidator);

    }

    /**
     * Accepts any non-null date reported by the picker.
     */
    private FieldValidator<Calendar> createDateOfBirthValidator(DateOfBirthPicker picker) {
        final FieldValidator<Calendar> validator = new FieldValidator<Calendar>() {
            @Override
            protected boolean isValueValid(Calendar value) {
                return isDateOfBirthValid(value);
            }

            protected boolean isDateOfBirthValid(Calendar value) {
                return value != null;
            }

        };
        picker.setOnDateChangedListener(new DateOfBirthPicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(Calendar birthday) {
                // Each picker change replaces the validator's value with the new birthday.
                validator.setValue(birthday);
            }
        });
        return validator;
    }

    /**
     * Gender becomes valid once either toggle has been switched on, and the toggles also dismiss
     * the soft keyboard through the given activity.
     */
    public void setupGenderValidator(ExclusiveToggles toggles, Activity activity) {
        genderValidator = new FieldValidator<User.Gender>() {
            @Override
            protected boolean isValueValid(User.Gender gender) {
                return isGenderValid(gender);
            }

            protected boolean isGenderValid(User.Gender gender) {
                return (gender != null);
            }
        };
        formValidator.add(genderValidator);
        bindGenderToggles(toggles, activity);
    }

    /**
     * The left toggle maps to FEMALE and the right to MALE. Switching a toggle off does not clear
     * the value, so the last chosen gender stays set; for example, turning left on and then off
     * leaves FEMALE. The keyboard is hidden on every change, whether the toggle became active or
     * not.
     */
    private View bindGenderToggles(ExclusiveToggles male_toggle, final Activity activity) {
        male_toggle.setOnTogglesChangedListener(new ExclusiveToggles.ToggleChangedListener() {
            @Override
            public void onLeftToggleChanged(boolean leftIsActive) {
                // Gender woman
                if (leftIsActive)
                    genderValidator.setValue(User.Gender.FEMALE);
                GeneralUtils.hideSoftKeyboard(activity);
            }

            @Override
            public void onRightToggleChanged(boolean rightIsActive) {
                // Gender man
                if (rightIsActive)
                    genderValidator.setValue(User.Gender.MALE);
                GeneralUtils.hideSoftKeyboard(activity);
            }
        });
        return male_toggle;
    }

    /**
     * Each getter returns what its validator holds as its validated value, and throws
     * NullPointerException if its setup method was never called.
     */
    public String getValidatedName() {
        return nameValidator.getValidatedValue();
    }

    public String getValidatedEmail() {
        return emailValidator.getValidatedValue();
    }

    /**
     * This class has no getter for the password field itself. The repeat value is the one exposed,
     * and its validator accepts it only when it equals the password's validated value.
     */
    public String getValidatedRepeatPassword() {
        return repeatPasswordValidator.getValidatedValue();
    }

    public User.Gender getValidatedGender() {
        return genderValidator.getValidatedValue();
    }

    public Calendar getValidatedDateOfBirth() {
        return dateOfBirthValidator.getValidatedValue();
    }

    /**
     * Receives the validity reported by the FormValidator's status listener, which the constructor
     * registers.
     */
    public interface RegistrationValidatorListener {
        void onValidationStatusUpdated(boolean valid);
    }
}
