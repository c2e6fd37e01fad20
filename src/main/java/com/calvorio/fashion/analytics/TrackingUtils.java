/*
 * Builds a department suffix from a user's gender.
 */
package com.calvorio.fashion.analytics;

import com.calvorio.fashion.data_sources.models.user.User;

public class TrackingUtils {
    public static String getDepartmentParameterPostfix(User.Gender gender) {
        // Only FEMALE yields "(women)"; any other value, null included, yields "(men)".
        return gender == User.Gender.FEMALE ? "(women)" : "(men)";
    }
}
