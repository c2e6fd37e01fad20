/*
 * Retrofit interface that downloads a file from a full URL given at call time and returns the raw
 * body.
 */
package com.calvorio.fashion.data_sources.inspiration;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface InspirationSnapsApi {

    @GET
    Call<ResponseBody> downloadJsonFile(@Url String url);

}
