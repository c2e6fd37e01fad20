/*
 * Declares the asynchronous contract for getting and revoking an AuthToken and for attaching a
 * notification id to a token, with each call returning an RxJava Observable.
 */
package com.calvorio.sdk.data_stores;

import com.calvorio.sdk.models.AuthToken;

import rx.Observable;

public interface AuthTokenDataStore {

    Observable<AuthToken> getToken();

    Observable<AuthToken> revokeToken(AuthToken authToken);

    Observable<Void> attachNotificationId(AuthToken authToken, String notificationId);

}
