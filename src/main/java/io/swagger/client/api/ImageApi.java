package io.swagger.client.api;

import io.swagger.client.model.ImageUploadResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The image address travels as a query parameter, so Retrofit URL-encodes it and it is never sent
 * in a body.
 */
public interface ImageApi {
  
  /**
   * Upload image from url
   * 
   * @param url Image url (required)
   * @param authorization  (optional)
   * @return Call&lt;ImageUploadResponse&gt;
   */
  
  @GET("image/upload")
  Call<ImageUploadResponse> imageUploadGet(
    @Query("url") String url, @Header("Authorization") String authorization
  );

}
