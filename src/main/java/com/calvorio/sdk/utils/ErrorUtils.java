/*
 * Treats any IOException, including its subclasses, as a network failure.
 */
package com.calvorio.sdk.utils;

import java.io.IOException;

public class ErrorUtils {

    private ErrorUtils() {
    }

    public static boolean isNetworkException(Throwable throwable) {
        return throwable instanceof IOException;
    }
}
