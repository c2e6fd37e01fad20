package com.calvorio.fashion.data_sources.homepage;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Takes a full URL per call, so each department's homepage file is fetched from its own address.
 */
public interface HomeConfigApi {

    @GET
    Call<ResponseBody> downloadJsonFile(@Url String url);

}
