/*
 * Result of a registration attempt: RegisterPOST fills it with the created user on success, or
 * with a null user and the existing-email flag set when the email is already registered.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import io.swagger.client.model.UserResponse;

public class RegistrationResponse {
    private final UserResponse userResponse;
    private final boolean userWithEmailExists;

    public RegistrationResponse(UserResponse userResponse, boolean userWithEmailExists) {
        this.userResponse = userResponse;
        this.userWithEmailExists = userWithEmailExists;
    }

    public UserResponse getUserResponse() {
        return userResponse;
    }

    public boolean isUserWithEmailExistsError() {
        return userWithEmailExists;
    }
}
