/*
 * Wraps a session token string as an immutable value. The constructor validates the string before
 * storing it, and equality and hashing depend on the string alone. Two AuthToken objects with the
 * same text therefore compare equal and can serve as the same map key.
 */
package com.calvorio.sdk.models;

import static com.calvorio.sdk.utils.ValidationUtils.checkForEmptyString;
import static com.calvorio.sdk.utils.ValidationUtils.checkForNullArgument;

public class AuthToken {

    private final String token;

    public AuthToken(String token) {
        // Validation runs before the field is set, because equals and hashCode call methods on
        // token without null checks.
        validateToken(token);
        this.token = token;
    }

    private void validateToken(String token) {
        checkForNullArgument(token, "token");
        checkForEmptyString(token, "token");
    }

    public String getTokenString() {
        return token;
    }

    @Override
    public boolean equals(Object o) {
        return (this == o) || (o != null && getClass() == o.getClass() && token.equals(((AuthToken) o).token));

    }

    @Override
    public int hashCode() {
        return token.hashCode();
    }

}
