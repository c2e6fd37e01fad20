package com.calvorio.sdk.models;

/**
 * Outcome of a registration: the new user, or no user when the email is already registered.
 */
public class UserRegisterResponse {

    private final User user;
    private final boolean userWithEmailExists;

    public UserRegisterResponse(User user, boolean userWithEmailExists) {
        this.user = user;
        this.userWithEmailExists = userWithEmailExists;
    }

    public User getUser() {
        return user;
    }

    public boolean isUserWithEmailExists() {
        return userWithEmailExists;
    }
}
