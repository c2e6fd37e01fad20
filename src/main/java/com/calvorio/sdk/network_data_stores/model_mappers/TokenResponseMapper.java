/*
 * Maps a token response to an AuthToken holding the token string from its data.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import com.calvorio.sdk.models.AuthToken;

import io.swagger.client.model.TokenResponse;

public class TokenResponseMapper extends EntityMapper<TokenResponse, AuthToken> {

    public TokenResponseMapper() {
        // empty constructor
    }

    @Override
    AuthToken tryToMap(TokenResponse src) {
        return mapToken(src);
    }

    AuthToken mapToken(TokenResponse tokenResponse) {
        // A null data object throws here and is wrapped by map. The string is not validated.
        String tokenString = tokenResponse.getData().getToken();
        return new AuthToken(tokenString);
    }
}
