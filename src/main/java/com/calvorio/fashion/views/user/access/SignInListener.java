/*
 * Callbacks from a social sign-in helper: a SocialSignInResponse on success, or error or
 * cancellation.
 */
package com.calvorio.fashion.views.user.access;

import com.calvorio.fashion.data_sources.user.social.SocialSignInResponse;

public interface SignInListener {

    void onUserSignedIn(SocialSignInResponse data);

    void onSignInError();

    void onSignInCanceled();

}
