/*
 * Groups length limits for user email, name, location and password; the private constructor stops
 * instances being made.
 */
package com.calvorio.fashion.data_sources.models.user;

public class UserDetails {
    public static final int MAX_EMAIL_LENGTH = 255;
    public static final int MAX_NAME_LENGTH = 64;
    public static final int MAX_LOCATION_LENGTH = 100;
    public static final int MIN_PASSWORD_LENGTH = 8;
    public static final int MAX_PASSWORD_LENGTH = 64;

    private UserDetails() {
        // Prevent instantiation
    }
}
