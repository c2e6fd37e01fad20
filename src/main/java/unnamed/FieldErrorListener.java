/*
 * Shows errorMessage on the TextInputLayout when a field turns invalid and clears it when the
 * field turns valid again. wasValid starts true, so the first invalid report shows the error, and
 * repeated reports of the same state change nothing.
 */
package unnamed;

import android.support.design.widget.TextInputLayout;

import com.calvorio.fashion.utils.validation.FieldValidator;

public class FieldErrorListener implements FieldValidator.OnValidationStatusChangedListener {

    private final TextInputLayout inputLayout;
    private final String errorMessage;
    private boolean wasValid = true;

    public FieldErrorListener(TextInputLayout inputLayout, String errorMessage) {
        this.inputLayout = inputLayout;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onFieldChanged(boolean fieldValid) {
        if (!fieldValid && wasValid) {
            inputLayout.setError(errorMessage);
        } else if (fieldValid && !wasValid) {
            inputLayout.setError(null);
        }
        // Updated after the comparison so the next call compares against this state.
        wasValid = fieldValid;
    }
}
