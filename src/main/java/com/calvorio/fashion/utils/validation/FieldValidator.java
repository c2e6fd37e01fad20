/*
 * Validates one form field value and reports each outcome to listeners. setValue stores the raw
 * value and runs validate right away, which asks the subclass's isValueValid. On success the value
 * is kept as validatedValue; on failure validatedValue is cleared to null. In both cases every
 * listener gets the result, even when it has not changed. isValid reads only validatedValue, so it
 * reflects the last validate call. The static helpers check null and length, and the factory
 * methods wrap them in ready validators.
 */
package com.calvorio.fashion.utils.validation;

import android.util.Patterns;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class FieldValidator<T> implements Validatable {
    /**
     * A HashSet, so adding the same listener twice registers it only once, and the order in which
     * listeners are called is not fixed.
     */
    private Set<OnValidationStatusChangedListener> listeners;
    private T value;
    /**
     * The last value that passed isValueValid, or null after a failed check or before any check.
     */
    private T validatedValue;

    public interface OnValidationStatusChangedListener {
        void onFieldChanged(boolean validity);
    }

    public FieldValidator() {
        listeners = new HashSet<>();
    }

    public T getValidatedValue() {
        return validatedValue;
    }

    public void setValue(T value) {
        this.value = value;
        validate();
    }

    public void validate() {
        if (isValueValid(value)) {
            this.validatedValue = value;
            notifyListenerOfChange(true);
        } else {
            invalidate();
        }
    }

    private void invalidate() {
        this.validatedValue = null;
        notifyListenerOfChange(false);
    }

    @Override
    public void addOnStatusChangedListener(OnValidationStatusChangedListener listener) {
        listeners.add(listener);
    }

    public void notifyListenerOfChange(boolean valid) {
        for (OnValidationStatusChangedListener listener : listeners) {
            listener.onFieldChanged(valid);
        }
    }

    /**
     * Return whether this field is currently valid
     */
    @Override
    public boolean isValid(){
        return validatedValue != null;
    }

    /**
     * The null check comes first so the pattern matcher is never handed null. A non-null address
     * must match the platform email pattern and be 1 to maxSize characters long.
     */
    public static boolean isValidEmail(String email, int maxSize) {
        Pattern p = Patterns.EMAIL_ADDRESS;

        return email != null &&
                p.matcher(email).matches() &&
                isValidSize(email, 1, maxSize);
    }

    public static boolean isValidName(String name, int maxSize) {
        return  name != null &&
                isValidSize(name, 1, maxSize);
    }

    public static boolean isValidPassword(String s, int minSize, int maxSize) {
        return s != null && isValidSize(s, minSize, maxSize);
    }

    public static boolean isValidLocation(String location) {
        // A null location passes without a length check; otherwise 0 to 100 characters, so an
        // empty string passes too.
        return location == null || isValidSize(location, 0, 100);
    }

    /**
     * Both bounds are inclusive and s must not be null: with minSize 8 and maxSize 64, a length of
     * 8 passes and 7 fails.
     */
    public static boolean isValidSize(String s, int minSize, int maxSize) {
        return s.length() >= minSize && s.length() <= maxSize;
    }


    public static FieldValidator<String> getNameValidator() {
        return new FieldValidator<String>() {

            @Override
            protected boolean isValueValid(String value) {
                return checkName(value);
            }

            protected boolean checkName(String name) {
                return FieldValidator.isValidName(name, 64);
            }
        };
    }

    public static FieldValidator<String> getEmailValidator() {
        return new FieldValidator<String>() {

            @Override
            protected boolean isValueValid(String email) {
                return checkEmail(email);
            }

            protected boolean checkEmail(String email) {
                return FieldValidator.isValidEmail(email, 255);
            }
        };
    }

    public static FieldValidator<String> getLocationValidator() {
        return new FieldValidator<String>() {

            @Override
            protected boolean isValueValid(String value) {
                return checkLocation(value);
            }

            protected boolean checkLocation(String location) {
                return isValidLocation(location);
            }
        };
    }

    public static FieldValidator<String> getPasswordValidator() {
        return new FieldValidator<String>() {
            @Override
            protected boolean isValueValid(String value) {
                return checkPassword(value);
            }

            protected boolean checkPassword(String password) {
                // For example "abc" has length 3, below 8, so validate clears validatedValue and
                // listeners get false.
                return isValidPassword(password, 8, 64);
            }
        };
    }

    public static FieldValidator<String> getAlwaysValidValidator() {
        return new FieldValidator<String>() {
            @Override
            protected boolean isValueValid(String value) {
                return alwaysValid(value);
            }

            protected boolean alwaysValid(String s) {
                return true;
            }
        };
    }


    protected abstract boolean isValueValid(T value);
}
