package io.swagger.client.api;

import io.swagger.client.model.BrowseResponse;
import io.swagger.client.model.ComplementingResponse;
import io.swagger.client.model.ProductResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every filter is an optional query parameter, and a null value drops it from the URL. Boxed Float
 * and Integer types let a caller send nothing rather than zero. The hue, saturation and brightness
 * filters appear only on browse, not on complementing. The before and after values page through
 * results next to limit. The product and supplier ids fill path segments, so they must not be
 * null, and the SKU string is encoded as a single segment.
 */
public interface ProductsApi {
  
  /**
   * Filter products
   * 
   * @param department Department (optional)
   * @param authorization  (optional)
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
   * @return Call&lt;BrowseResponse&gt;
   */
  
  @GET("products/browse")
  Call<BrowseResponse> productsBrowseGet(
    @Query("department") String department, @Header("Authorization") String authorization, @Query("categories") String categories, @Query("suppliers") String suppliers, @Query("tags") String tags, @Query("h") Float h, @Query("s") Float s, @Query("v") Float v, @Query("minPrice") Float minPrice, @Query("maxPrice") Float maxPrice, @Query("sort") String sort, @Query("limit") Integer limit, @Query("before") Integer before, @Query("after") Integer after
  );

  
  /**
   * Get complementing products
   * 
   * @param productId  (required)
   * @param department Department (optional)
   * @param authorization  (optional)
   * @param categories Categories (optional)
   * @param suppliers Suppliers (optional)
   * @param minPrice Minimum value for price (optional)
   * @param maxPrice Maximum value for price (optional)
   * @param sort Order (optional)
   * @param limit Number of items to return (optional)
   * @param tags Tags (optional)
   * @return Call&lt;ComplementingResponse&gt;
   */
  
  @GET("products/{productId}/complementing")
  Call<ComplementingResponse> productsProductIdComplementingGet(
    @Path("productId") Integer productId, @Query("department") String department, @Header("Authorization") String authorization, @Query("categories") String categories, @Query("suppliers") String suppliers, @Query("minPrice") Float minPrice, @Query("maxPrice") Float maxPrice, @Query("sort") String sort, @Query("limit") Integer limit, @Query("tags") String tags
  );

  
  /**
   * Get product details
   * 
   * @param productId  (required)
   * @param department Department (optional)
   * @param authorization  (optional)
   * @return Call&lt;ProductResponse&gt;
   */
  
  @GET("products/{productId}")
  Call<ProductResponse> productsProductIdGet(
    @Path("productId") Integer productId, @Query("department") String department, @Header("Authorization") String authorization
  );

  
  /**
   * Get product details by supplier and SKU
   * 
   * @param supplierId  (required)
   * @param sku  (required)
   * @param authorization  (optional)
   * @return Call&lt;ProductResponse&gt;
   */
  
  @GET("suppliers/{supplierId}/products/{sku}")
  Call<ProductResponse> suppliersSupplierIdProductsSkuGet(
    @Path("supplierId") Integer supplierId, @Path("sku") String sku, @Header("Authorization") String authorization
  );

}
