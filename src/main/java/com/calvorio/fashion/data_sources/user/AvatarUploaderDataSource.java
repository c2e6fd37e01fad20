/*
 * Uploads an image file as the user's avatar and pushes the URL string the API returns, or the
 * parsed error. The constructor fixes the raw auth token and the image Uri. Each request call
 * starts a new upload, with no guard against calls that overlap.
 */
package com.calvorio.fashion.data_sources.user;

import android.net.Uri;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.ErrorParsingCallbackWrapper;
import com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper;

import io.swagger.client.api.UserApi;
import io.swagger.client.model.AvatarResponse;

import java.io.File;

import retrofit2.Call;

public class AvatarUploaderDataSource extends DataSource<String> {
    private final String authToken;
    private final Uri imageUri;

    public AvatarUploaderDataSource(String authToken, Uri imageUri) {
        this.authToken = authToken;
        this.imageUri = imageUri;
    }

    @Override
    public void request() {
        uploadAvatar();
    }

    private void uploadAvatar() {
        UserApi userService = ApiManager.getInstance().createService(UserApi.class);
        // The raw token is prefixed before sending, so "abc" goes out as "Bearer: abc".
        Call<AvatarResponse> avatarResponseCall = userService.userAvatarPost(
            AuthTokenRequester.formatAuthTokenForUseInHeader(authToken),
            RestParameterMapper.formatImage(new File(imageUri.getPath())));

        avatarResponseCall.enqueue(new ErrorParsingCallbackWrapper() {
            @Override
            public void onSuccess(Object data) {
                handleAvatarResponse((AvatarResponse) data);
            }

            public void handleAvatarResponse(AvatarResponse avatarResponse) {
                // The response data is the avatar URL itself, passed on unchanged.
                String avatarUrl = avatarResponse.getData();
                AvatarUploaderDataSource.this.pushDataToListener(avatarUrl);
            }

            @Override
            public void onFailure(DataSource.Error error) {
                AvatarUploaderDataSource.this.pushErrorToListeners(error);
            }
        });
    }
}
