package io.swagger.client.api;

import io.swagger.client.model.SupplierResponse;
import io.swagger.client.model.SupplierTagResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Each argument is an optional query value. A null Boolean leaves the snappable or onboarding
 * filter out rather than sending false.
 */
public interface SuppliersApi {
  
  /**
   * Get suppliers
   * 
   * @param department  (optional)
   * @param snappable  (optional)
   * @param onboarding  (optional)
   * @return Call&lt;SupplierResponse&gt;
   */
  
  @GET("suppliers")
  Call<SupplierResponse> suppliersGet(
    @Query("department") String department, @Query("snappable") Boolean snappable, @Query("onboarding") Boolean onboarding
  );

  
  /**
   * Get all tags
   * 
   * @param department  (optional)
   * @return Call&lt;SupplierTagResponse&gt;
   */
  
  @GET("suppliers/tags")
  Call<SupplierTagResponse> suppliersTagsGet(
    @Query("department") String department
  );

}
