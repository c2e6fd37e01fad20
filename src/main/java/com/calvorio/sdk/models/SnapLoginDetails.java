/*
 * Bundles an AuthToken with an email and password for one login; all three are final and set once
 * with no checks, so nulls pass straight through to the getters.
 */
package com.calvorio.sdk.models;

/**
 * Email login payload: an SDK token plus the email and password.
 */
public class SnapLoginDetails {

    private final AuthToken authToken;
    private final String email;
    private final String password;

    public SnapLoginDetails(AuthToken authToken, String email, String password) {
        this.authToken = authToken;
        this.email = email;
        this.password = password;
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
