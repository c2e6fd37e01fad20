/*
 * Result of a registration as UserRegisterDataSource builds it: either the new user with
 * existingUser false, or no user with existingUser true when the email was taken.
 */
package com.calvorio.fashion.data_sources.user.register;

import com.calvorio.fashion.data_sources.models.user.User;

public class UserRegisterResponse {

    private User user;
    private boolean existingUser;

    public UserRegisterResponse(User user, boolean existingUser) {
        this.user = user;
        this.existingUser = existingUser;
    }

    public User getUser() {
        return user;
    }

    public boolean isExistingUser() {
        return existingUser;
    }
}
