/*
 * Immutable bundle of an AuthToken and a facebookId for UserDataStore.loginWithFacebook. Both
 * values are checked for null at construction, but the id is not checked for emptiness. equals and
 * hashCode combine both fields with the usual 31 multiplier.
 */
package com.calvorio.sdk.models;

import static com.calvorio.sdk.utils.ValidationUtils.checkForNullArgument;

public class FacebookLoginDetails {

    private final AuthToken authToken;

    private final String facebookId;

    public FacebookLoginDetails(AuthToken authToken, String facebookId) {
        // Both checks run before either final field is assigned.
        validate(authToken, facebookId);
        this.authToken = authToken;
        this.facebookId = facebookId;
    }

    private void validate(AuthToken authToken, String facebookId) {
        checkForNullArgument(authToken, "authToken");
        checkForNullArgument(facebookId, "facebookId");
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    public String getFacebookId() {
        return facebookId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FacebookLoginDetails that = (FacebookLoginDetails) o;

        return !(authToken != null ? !authToken.equals(that.authToken) : that.authToken != null) && !(facebookId != null ? !facebookId.equals(that.facebookId) : that.facebookId != null);

    }

    @Override
    public int hashCode() {
        int result = authToken != null ? authToken.hashCode() : 0;
        result = 31 * result + (facebookId != null ? facebookId.hashCode() : 0);
        return result;
    }
}
