package io.swagger.client.api;

import io.swagger.client.model.CollectionResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * The collection id is required because it fills the path; a null value makes Retrofit reject the
 * call.
 */
public interface CollectionsApi {
  
  /**
   * Get user collections
   * 
   * @param collectionId  (required)
   * @param authorization  (optional)
   * @return Call&lt;CollectionResponse&gt;
   */
  
  @GET("user/collections/{collectionId}")
  Call<CollectionResponse> userCollectionsCollectionIdGet(
    @Path("collectionId") Integer collectionId, @Header("Authorization") String authorization
  );

}
