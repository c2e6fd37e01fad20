/*
 * Turns an avatar response into its data string, unchanged; a null response fails inside tryToMap
 * and EntityMapper.map wraps it.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import io.swagger.client.model.AvatarResponse;

public class AvatarResponseMapper extends EntityMapper<AvatarResponse, String> {

    public AvatarResponseMapper() {
        // empty constructor
    }

    @Override
    String tryToMap(AvatarResponse src) {
        return extractAvatar(src);
    }

    String extractAvatar(AvatarResponse avatarResponse) {
        return avatarResponse.getData();
    }
}
