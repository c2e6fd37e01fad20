/*
 * Holds one configured Retrofit builder and creates API service proxies from it. The nested
 * Builder collects a base URL and an OkHttpClient, both with defaults, and the private constructor
 * applies them once through configure. createService then builds a new Retrofit from that stored
 * builder on every call.
 */
package com.calvorio.sdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.swagger.client.GsonCustomConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {

    private Retrofit.Builder retrofitBuilder;

    private static OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder().build();
    }

    private RetrofitManager(Builder builder) {
        this(builder.url, builder.client);
    }

    private RetrofitManager(String baseUrl, OkHttpClient client) {
        configure(baseUrl, client);
    }

    private void configure(String baseUrl, OkHttpClient client) {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .create();
        // Retrofit rejects a base URL whose path does not end in a slash, so one is appended when
        // missing; a base ending in /v2 becomes /v2/.
        String normalisedBaseUrl = !baseUrl.endsWith("/") ? baseUrl + "/" : baseUrl;
        // Converters are tried in the order added, so string and primitive bodies go to the
        // scalars converter before Gson. Gson parses dates with the pattern set above.
        retrofitBuilder = new Retrofit.Builder()
                .baseUrl(normalisedBaseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonCustomConverterFactory.create(gson));
    }

    public <S> S createService(Class<S> serviceClass) {
        return retrofitBuilder.build().create(serviceClass);
    }

    public static class Builder {

        private String url = "https://api.example/v2";
        /**
         * The default client is created when the Builder is constructed, even if httpClient later
         * replaces it.
         */
        private OkHttpClient client = createHttpClient();

        public Builder baseUrl(String baseUrl) {
            this.url = baseUrl;
            return this;
        }

        public Builder httpClient(OkHttpClient okHttpClient) {
            this.client = okHttpClient;
            return this;
        }

        public RetrofitManager build() {
            return new RetrofitManager(this);
        }
    }
}
