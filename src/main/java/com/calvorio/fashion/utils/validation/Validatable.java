package com.calvorio.fashion.utils.validation;

public interface Validatable {
    /**
     * Return whether this field is currently valid
     */
    boolean isValid();

    /**
     * Implementations may hold many listeners or just one.
     */
    void addOnStatusChangedListener(FieldValidator.OnValidationStatusChangedListener listener);
}
