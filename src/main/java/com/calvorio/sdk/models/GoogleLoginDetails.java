/*
 * Immutable pair of an AuthToken and a googleAuthCode for UserDataStore.loginWithGoogle. Both are
 * checked for null when built, and the code string's emptiness is not checked. equals and hashCode
 * cover both fields, so details with equal token strings and equal codes compare equal.
 */
package com.calvorio.sdk.models;

import static com.calvorio.sdk.utils.ValidationUtils.checkForNullArgument;

public class GoogleLoginDetails {

    private final AuthToken authToken;

    private final String googleAuthCode;

    public GoogleLoginDetails(AuthToken authToken, String googleAuthCode) {
        // The checks run before the final fields are assigned, in the same way as
        // FacebookLoginDetails.
        this.validate(authToken, googleAuthCode);
        this.authToken = authToken;
        this.googleAuthCode = googleAuthCode;
    }

    private void validate(AuthToken authToken, String googleAuthCode) {
        checkForNullArgument(authToken, "authToken");
        checkForNullArgument(googleAuthCode, "googleAuthCode");
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    public String getGoogleAuthCode() {
        return googleAuthCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GoogleLoginDetails that = (GoogleLoginDetails) o;

        return !(authToken != null ? !authToken.equals(that.authToken) : that.authToken != null) && !(googleAuthCode != null ? !googleAuthCode.equals(that.googleAuthCode) : that.googleAuthCode != null);

    }

    @Override
    public int hashCode() {
        int result = authToken != null ? authToken.hashCode() : 0;
        result = 31 * result + (googleAuthCode != null ? googleAuthCode.hashCode() : 0);

        return result;
    }
}
