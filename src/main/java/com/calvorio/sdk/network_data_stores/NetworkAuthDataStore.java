/*
 * Implements the auth-token store over the generated AuthApi. Each method builds a one-shot
 * request wrapper bound to the shared authApi, pairs it with a mapper in NetworkAPICall, and
 * returns that call's toObservable() result. The only state is the injected API, so the methods
 * need no particular call order.
 */
package com.calvorio.sdk.network_data_stores;

import com.calvorio.sdk.data_stores.AuthTokenDataStore;
import com.calvorio.sdk.models.AuthToken;
import com.calvorio.sdk.network_data_stores.api_wrappers.AuthTokenDELETE;
import com.calvorio.sdk.network_data_stores.api_wrappers.AuthTokenPOST;
import com.calvorio.sdk.network_data_stores.api_wrappers.AuthTokenPUT;
import com.calvorio.sdk.network_data_stores.model_mappers.ResponseToVoidMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.TokenResponseMapper;

import io.swagger.client.api.AuthApi;

import rx.Observable;

import unnamed.NetworkAPICall;

public class NetworkAuthDataStore implements AuthTokenDataStore {

  private final AuthApi authApi;

  public NetworkAuthDataStore(AuthApi authApi) {
    this.authApi = authApi;
  }

  @Override
  public Observable<AuthToken> getToken() {
    final AuthTokenPOST getPOST = new AuthTokenPOST(authApi);

    return new NetworkAPICall<>(getPOST, new TokenResponseMapper()).toObservable();
  }

  @Override
  public Observable<AuthToken> revokeToken(final AuthToken authToken) {
    final AuthTokenDELETE authTokenDELETE = new AuthTokenDELETE(authApi, authToken);

    // Revocation maps its response with the same TokenResponseMapper as getToken, so callers
    // receive an AuthToken rather than an empty result.
    return new NetworkAPICall<>(authTokenDELETE, new TokenResponseMapper()).toObservable();
  }

  @Override
  public Observable<Void> attachNotificationId(AuthToken authToken, String notificationId) {
    AuthTokenPUT authTokenPUT = new AuthTokenPUT(authApi, authToken, notificationId);

    // ResponseToVoidMapper turns the PUT's response into the Void type this method declares, so no
    // response data reaches the caller.
    return new NetworkAPICall<>(authTokenPUT, new ResponseToVoidMapper<>()).toObservable();
  }
}
