/*
 * Wraps a texture search by image. The image file goes through formatImage and the department
 * through formatDepartment, both are sent with searchTexturePost along with a result limit, and
 * the call goes to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.SearchApi;
import io.swagger.client.model.ColorTextureResponse;

import java.io.File;

import rx.Observable;

public class TexturePOST implements ApiWrapper<ColorTextureResponse> {
    private final Department department;
    private final File imageFile;
    /**
     * Boxed, so a caller may pass null. It is forwarded unchanged as the last argument of
     * searchTexturePost.
     */
    private final Integer resultLimit;
    private final SearchApi searchApi;

    public TexturePOST(SearchApi searchApi, Department department, File imageFile, Integer resultLimit) {
        this.searchApi = searchApi;
        this.department = department;
        this.imageFile = imageFile;
        this.resultLimit = resultLimit;
    }

    @Override
    public Observable<ColorTextureResponse> getObservable() {
        // The image comes first, then the department; the third argument is always null.
        return RxUtils.createObservable(
                searchApi.searchTexturePost(
                        formatImage(imageFile),
                        formatDepartment(department),
                        null,
                        resultLimit));
    }
}
