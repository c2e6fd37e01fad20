package io.swagger.client.api;

import io.swagger.client.model.ImageAnalysisResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The width and height parts are sent as plain text fields alongside the image file part; a null
 * leaves them out.
 */
public interface SwatchApi {
  
  /**
   * Analyse colours in an image
   * 
   * @param image Image file (required)
   * @param width  (optional)
   * @param height  (optional)
   * @return Call&lt;ImageAnalysisResponse&gt;
   */
  
  @Multipart
  @POST("swatch/analyse")
  Call<ImageAnalysisResponse> swatchAnalysePost(
    @Part("image\"; filename=\"image") RequestBody image, @Part("width") Integer width, @Part("height") Integer height
  );

}
