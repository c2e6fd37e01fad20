package com.calvorio.fashion.utils.validation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands every edit of a text field to its validator, which validates the new text and tells its
 * listeners.
 */
public class FieldValidatorTextWatcher implements TextWatcher {
    private final FieldValidator<String> validator;

    public FieldValidatorTextWatcher(FieldValidator<String> validator) {
        this.validator = validator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        validator.setValue(s.toString());
    }
}
