package io.swagger.client.api;

import io.swagger.client.CollectionFormats;
import io.swagger.client.model.ColorTextureResponse;
import io.swagger.client.model.SimilarResponse;
import io.swagger.client.model.TextSearchResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The image parts use a name of the form image"; filename="image so that the multipart
 * Content-Disposition header also carries a filename, which file uploads need. Colour search takes
 * suppliers as CSVParams, joined with commas, while the other methods take a preformatted String.
 * Texture search sends department as a multipart part, whereas image search sends it as a query
 * parameter even though both are multipart. The h, s and v values are required for colour search
 * but optional for text search.
 */
public interface SearchApi {
  
  /**
   * Search by colour
   * 
   * @param department Department (optional)
   * @param h Hue filter param (required)
   * @param s Saturation filter param (required)
   * @param v Brightness filter param (required)
   * @param authorization  (optional)
   * @param suppliers Suppliers (optional)
   * @param limit Number of items to return (optional)
   * @return Call&lt;ColorTextureResponse&gt;
   */
  
  @GET("search/colour")
  Call<ColorTextureResponse> searchColourGet(
    @Query("department") String department, @Query("h") Float h, @Query("s") Float s, @Query("v") Float v, @Header("Authorization") String authorization, @Query("suppliers") CollectionFormats.CSVParams suppliers, @Query("limit") Integer limit
  );

  
  /**
   * Search by image
   * 
   * @param image Image file (required)
   * @param department Department (optional)
   * @param category Category (optional)
   * @param authorization  (optional)
   * @param suppliers Suppliers (optional)
   * @return Call&lt;SimilarResponse&gt;
   */
  
  @Multipart
  @POST("search/image")
  Call<SimilarResponse> searchImagePost(
    @Part("image\"; filename=\"image") RequestBody image, @Query("department") String department, @Query("category") Integer category, @Header("Authorization") String authorization, @Query("suppliers") String suppliers
  );

  
  /**
   * Find similar products
   * 
   * @param department Department (optional)
   * @param id Product id (required)
   * @param authorization  (optional)
   * @param suppliers Suppliers (optional)
   * @param limit  (optional)
   * @return Call&lt;SimilarResponse&gt;
   */
  
  @GET("search/similar")
  Call<SimilarResponse> searchSimilarGet(
    @Query("department") String department, @Query("id") Integer id, @Header("Authorization") String authorization, @Query("suppliers") String suppliers, @Query("limit") Integer limit
  );

  
  /**
   * Text search
   * 
   * @param department Department (optional)
   * @param authorization  (optional)
   * @param q Query (optional)
   * @param categories Categories (optional)
   * @param suppliers Suppliers (optional)
   * @param tags Tags (optional)
   * @param h Hue filter param (optional)
   * @param s Saturation filter param (optional)
   * @param v Brightness filter param (optional)
   * @param minPrice  (optional)
   * @param maxPrice  (optional)
   * @param sort Sort order (optional)
   * @param limit Number of items to return (optional)
   * @param before  (optional)
   * @param after  (optional)
   * @return Call&lt;TextSearchResponse&gt;
   */
  
  @GET("search/text")
  Call<TextSearchResponse> searchTextGet(
    @Query("department") String department, @Header("Authorization") String authorization, @Query("q") String q, @Query("categories") String categories, @Query("suppliers") String suppliers, @Query("tags") String tags, @Query("h") Float h, @Query("s") Float s, @Query("v") Float v, @Query("minPrice") Float minPrice, @Query("maxPrice") Float maxPrice, @Query("sort") String sort, @Query("limit") Integer limit, @Query("before") Integer before, @Query("after") Integer after
  );

  
  /**
   * Search by image texture
   * 
   * @param image Image file (required)
   * @param department Department (optional)
   * @param authorization  (optional)
   * @param limit Number of items to return (optional)
   * @return Call&lt;ColorTextureResponse&gt;
   */
  
  @Multipart
  @POST("search/texture")
  Call<ColorTextureResponse> searchTexturePost(
    @Part("image\"; filename=\"image") RequestBody image, @Part("department") String department, @Header("Authorization") String authorization, @Query("limit") Integer limit
  );

}
