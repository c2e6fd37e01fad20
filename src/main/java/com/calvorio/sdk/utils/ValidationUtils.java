/*
 * Argument guards that throw IllegalArgumentException with the argument's name in the message.
 */
package com.calvorio.sdk.utils;

public final class ValidationUtils {

    private ValidationUtils() {
    }

    public static void checkForNullArgument(Object argument, String argumentName) {
        if (argument == null) {
            throw new IllegalArgumentException(argumentName + " must not be null");
        }
    }

    public static void checkForEmptyString(String string, String argumentName) {
        // Only an empty string fails here; a null string throws NullPointerException and
        // whitespace passes.
        if (string.isEmpty()) {
            throw new IllegalArgumentException(argumentName + " must not be an empty string");
        }
    }
}
