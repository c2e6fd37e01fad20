/*
 * Wraps an image-analysis request as an Observable. The stored image file goes through formatImage
 * and is sent with swatchAnalysePost along with two fixed integer arguments, and the resulting
 * call is handed to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.SwatchApi;
import io.swagger.client.model.ImageAnalysisResponse;

import java.io.File;

import rx.Observable;

public class AnalysePOST implements ApiWrapper<ImageAnalysisResponse> {
    private final SwatchApi swatchApi;
    private final File imageFile;

    public AnalysePOST(SwatchApi swatchApi, File imageFile) {
        this.swatchApi = swatchApi;
        this.imageFile = imageFile;
    }

    @Override
    public Observable<ImageAnalysisResponse> getObservable() {
        // Both 200 values are constants here, so every instance sends the same pair whatever image
        // it holds.
        return RxUtils.createObservable(
                swatchApi.swatchAnalysePost(
                        formatImage(imageFile),
                        200,
                        200));
    }
}
