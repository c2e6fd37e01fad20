/*
 * Combines several validatable fields into one form status. Each added item gets this form as its
 * listener, and a change in any item makes the form recheck every item and pass the combined
 * result to its single status listener.
 */
package com.calvorio.fashion.utils.validation;

import java.util.HashSet;
import java.util.Set;

public class FormValidator implements FieldValidator.OnValidationStatusChangedListener, Validatable {
    private FieldValidator.OnValidationStatusChangedListener statusListener;
    private Set<Validatable> validatables;

    public FormValidator() {
        validatables = new HashSet<>();
    }

    public void add(Validatable validatable) {
        validatables.add(validatable);
        validatable.addOnStatusChangedListener(this);
    }

    /**
     * An empty form counts as valid; the loop stops at the first invalid item.
     */
    private boolean allValid() {
        boolean allValid = true;
        for (Validatable validatable : validatables) {
            if (!validatable.isValid()) {
                allValid = false;
                break;
            }
        }
        return allValid;
    }

    @Override
    public void onFieldChanged(boolean validity) {
        notifyStatus(allValid());
    }

    /**
     * Return whether all added fields are currently valid
     */
    @Override
    public boolean isValid() {
        return allValid();
    }

    @Override
    public void addOnStatusChangedListener(FieldValidator.OnValidationStatusChangedListener listener) {
        // Replaces any earlier listener rather than adding another.
        this.statusListener = listener;
    }

    private void notifyStatus(boolean status) {
        if (statusListener != null) {
            statusListener.onFieldChanged(status);
        }
    }
}
