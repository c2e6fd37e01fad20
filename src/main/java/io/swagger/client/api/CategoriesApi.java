/*
 * Declares one Retrofit GET on "categories" that sends department as an optional query parameter
 * and parses the response into CategoryResponse.
 */
package io.swagger.client.api;

import io.swagger.client.model.CategoryResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CategoriesApi {
  
  /**
   * Get categories
   * 
   * @param department  (optional)
   * @return Call&lt;CategoryResponse&gt;
   */
  
  @GET("categories")
  Call<CategoryResponse> categoriesGet(
    @Query("department") String department
  );

}
