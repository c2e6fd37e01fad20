package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Makes the REST services of io.swagger.client.api. The server address is the system property
 * calvorio.api.url (default https://api.example/v2/), read each time a service is made; services
 * made after configureFromOkclient share the HTTP client given there.
 */
public class ApiClient {

  public static final String BASE_URL_PROPERTY = "calvorio.api.url";
  public static final String DEFAULT_BASE_URL = "https://api.example/v2/";

  private final Gson gson;
  private OkHttpClient okClient;

  public ApiClient() {
    gson = new GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        .create();
    okClient = new OkHttpClient.Builder().build();
  }

  public <S> S createService(Class<S> serviceClass) {
    return new Retrofit.Builder()
        .baseUrl(baseUrl())
        .client(okClient)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonCustomConverterFactory.create(gson))
        .build()
        .create(serviceClass);
  }

  public void configureFromOkclient(OkHttpClient okClient) {
    this.okClient = okClient;
  }

  private static String baseUrl() {
    String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    return url.endsWith("/") ? url : url + "/";
  }
}
