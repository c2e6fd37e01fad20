/*
 * Pairs a signed-in User with whether the account is validated; email sign-in uses a null user and
 * false while verification is pending.
 */
package com.calvorio.fashion.data_sources.user;

import com.calvorio.fashion.data_sources.models.user.User;

public class EmailSignInResponse {
    private User user;
    private boolean userValidated;

    public EmailSignInResponse(User user, boolean userValidated) {
        this.user = user;
        this.userValidated = userValidated;
    }

    public User getUser() {
        return user;
    }

    public boolean isUserValidated() {
        return userValidated;
    }
}
