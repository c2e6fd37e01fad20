/*
 * Wraps uploading a user avatar. The formatted auth token and the image file converted by
 * formatImage are passed to userAvatarPost, and the call goes to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.AuthToken;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.UserApi;
import io.swagger.client.model.AvatarResponse;

import java.io.File;

import rx.Observable;

public class UserAvatarPOST implements ApiWrapper<AvatarResponse> {
    private final File imageFile;
    private final AuthToken authToken;
    private final UserApi userApi;

    public UserAvatarPOST(UserApi userApi, AuthToken authToken, File imageFile) {
        this.userApi = userApi;
        this.authToken = authToken;
        this.imageFile = imageFile;
    }

    @Override
    public Observable<AvatarResponse> getObservable() {
        // The image goes through formatImage, the same helper AnalysePOST and TexturePOST use for
        // their image files.
        return RxUtils.createObservable(
                userApi.userAvatarPost(
                        formatAuthToken(authToken.getTokenString()),
                        formatImage(imageFile)
                ));
    }
}
