/*
 * Maps a registration result to UserRegisterResponse, either flagging an existing-email error or
 * carrying the mapped user.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import com.calvorio.sdk.models.User;
import com.calvorio.sdk.models.UserRegisterResponse;
import com.calvorio.sdk.network_data_stores.api_wrappers.RegistrationResponse;

public class RegistrationResponseMapper extends EntityMapper<RegistrationResponse, UserRegisterResponse> {

    private final UserResponseMapper userResponseMapper;

    public RegistrationResponseMapper(UserResponseMapper userResponseMapper) {
        this.userResponseMapper = userResponseMapper;
    }

    @Override
    UserRegisterResponse tryToMap(RegistrationResponse src) {
        return mapRegistration(src);
    }

    UserRegisterResponse mapRegistration(RegistrationResponse registrationResponse) {
        // The email-exists check comes first, so on that error the user response is never read and
        // the user is null.
        if (registrationResponse.isUserWithEmailExistsError()) {
            return new UserRegisterResponse(null, true);
        }
        User user = userResponseMapper.mapUser(registrationResponse.getUserResponse());
        return new UserRegisterResponse(user, false);
    }
}
