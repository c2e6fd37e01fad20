/*
 * Holds one process-wide ApiClient and hands out generated service interfaces created from it, so
 * every API obtained here shares that client's configuration. setupCache reconfigures the shared
 * client from a given OkHttpClient, so it should run before the create methods whose services need
 * that setup.
 */
package com.calvorio.fashion.data_sources;

import com.calvorio.fashion.data_sources.homepage.HomeConfigApi;
import com.calvorio.fashion.data_sources.inspiration.InspirationSnapsApi;

import io.swagger.client.ApiClient;
import io.swagger.client.api.CollectionsApi;
import io.swagger.client.api.ProductsApi;
import io.swagger.client.api.SearchApi;

import okhttp3.OkHttpClient;

public class ApiManager {

    /**
     * Shared by every create method; getInstance returns this same object.
     */
    public static final ApiClient API_CLIENT = new ApiClient();

    /**
     * Address of the downloadable app files (homepage configs), set by the system property
     * calvorio.files.url.
     */
    public static String filesUrl() {
        // Falls back to the built-in default address when the property is unset.
        return System.getProperty("calvorio.files.url", "https://files.shop-app.example/app/");
    }

    public static ApiClient getInstance() {
        return API_CLIENT;
    }

    public static void setupCache(OkHttpClient client) {
        API_CLIENT.configureFromOkclient(client);
    }

    public static ProductsApi createProductsApi() {
        return API_CLIENT.createService(ProductsApi.class);
    }

    public static SearchApi createSearchApi() {
        return API_CLIENT.createService(SearchApi.class);
    }

    public static CollectionsApi createCollectionsApi() {
        return API_CLIENT.createService(CollectionsApi.class);
    }

    public static InspirationSnapsApi createInspirationSnapsApi() {
        return getInstance().createService(InspirationSnapsApi.class);
    }

    public static HomeConfigApi createHomeConfigApi() {
        return getInstance().createService(HomeConfigApi.class);
    }

}
