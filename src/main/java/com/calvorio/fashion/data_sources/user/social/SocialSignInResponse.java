/*
 * Outcome of a Facebook or Google sign-in: the mapped user plus whether the status code marked the
 * account as newly created.
 */
package com.calvorio.fashion.data_sources.user.social;

import com.calvorio.fashion.data_sources.models.user.User;

public class SocialSignInResponse {
    private User user;
    private boolean newUser;

    public SocialSignInResponse(User user, boolean newUser) {
        this.user = user;
        this.newUser = newUser;
    }

    public User getUser() {
        return user;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
