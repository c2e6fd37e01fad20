/*
 * Wraps a profile TextView and a FieldValidator<String> so text is validated as it is typed. Each
 * text change, and the initial text set in the constructor, is pushed into the validator, trimmed
 * if asked. The validator answers through onFieldChanged, which sets or clears the view's error,
 * stores the result for isValid and forwards it to one status listener, such as a FormValidator.
 */
package com.calvorio.fashion.views.user.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.calvorio.fashion.utils.validation.FieldValidator;
import com.calvorio.fashion.utils.validation.Validatable;

public class EditableProfileText implements FieldValidator.OnValidationStatusChangedListener, Validatable {
    private final TextView textView;
    private final String originalText, errorMessage;
    private final FieldValidator<String> validator;

    /**
     * Last status reported by the validator; false until its first report.
     */
    private boolean valid;

    /**
     * Only one listener is held; adding another replaces it.
     */
    private FieldValidator.OnValidationStatusChangedListener statusListener;

    public EditableProfileText(TextView text, final String original, final FieldValidator<String> validator,
                               final String errorMessage, final boolean trimInput) {
        this.textView = text;
        this.originalText = original;
        this.errorMessage = errorMessage;
        this.validator = validator;

        validator.addOnStatusChangedListener(this);
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                updateValidatorValue(text, validator, trimInput);
            }
        });
        // setText(null) shows empty text through the watcher, but the call below then leaves the
        // validator holding null.
        textView.setText(original);
        updateValidatorValue(original, validator, trimInput);
    }

    /**
     * Only the value given to the validator is trimmed. Example: " ab " with trimInput true is
     * validated as "ab" while the view still shows " ab ".
     */
    private void updateValidatorValue(String value, FieldValidator<String> validator, boolean trimInput) {
        //If value has been cleared to null, we set validator to null.
        if (value == null) {
            validator.setValue(null);
        } else {
            if (trimInput) {
                value = value.trim();
            }
            validator.setValue(value);
        }
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void onFieldChanged(boolean valid) {
        // A null error clears the view's error indicator; a failing value shows the message given
        // to the constructor.
        textView.setError(valid ? null : errorMessage);
        this.valid = valid;
        notifyListenerOfChange(valid);
    }

    public void setEnabled(boolean enabled) {
        textView.setEnabled(enabled);
        if (!enabled) {
            textView.clearFocus();
        }
    }

    @Override
    public void addOnStatusChangedListener(FieldValidator.OnValidationStatusChangedListener listener) {
        statusListener = listener;
    }

    public void notifyListenerOfChange(boolean valid) {
        if (statusListener != null) {
            statusListener.onFieldChanged(valid);
        }
    }

    public void reset() {
        // setText fires the watcher and re-validates the original text; the error is cleared
        // afterwards, so none shows even if that text fails validation.
        textView.setText(originalText);
        textView.setError(null);
    }

    public void requestFocus() {
        textView.requestFocus();
    }

    /**
     * Raw, untrimmed text as displayed.
     */
    public String getText() {
        return textView.getText().toString();
    }

    public String getVaildatedText() {
        return validator.getValidatedValue();
    }
}
