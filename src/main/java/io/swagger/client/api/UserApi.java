package io.swagger.client.api;

import io.swagger.client.model.AvatarResponse;
import io.swagger.client.model.FavouriteItemResponse;
import io.swagger.client.model.FavouritesListResponse;
import io.swagger.client.model.InlineResponse200;
import io.swagger.client.model.UserResponse;
import io.swagger.client.model.WishlistResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Favourites and wishlist items are added with multipart POST, removed with DELETE carrying the id
 * as a query parameter, and wishlist updates use a form-encoded PUT, so the same id travels in
 * three different places. The avatar image uses the same quoted part name trick to add a filename.
 * Profile update sends only the non-null fields, so a null argument is left out of the request.
 * Notifications is an Integer, not a Boolean, while priceAlarm is a Boolean. Wishlist paging takes
 * limit, after and before as optional cursors.
 */
public interface UserApi {
  
  /**
   * Upload avatar
   * 
   * @param authorization  (optional)
   * @param image Image file (required)
   * @return Call&lt;AvatarResponse&gt;
   */
  
  @Multipart
  @POST("user/avatar")
  Call<AvatarResponse> userAvatarPost(
    @Header("Authorization") String authorization, @Part("image\"; filename=\"image") RequestBody image
  );

  
  /**
   * Remove favourite
   * 
   * @param authorization  (optional)
   * @param id Product id (required)
   * @return Call&lt;FavouriteItemResponse&gt;
   */
  
  @DELETE("user/favourites")
  Call<FavouriteItemResponse> userFavouritesDelete(
    @Header("Authorization") String authorization, @Query("id") Integer id
  );

  
  /**
   * Get favourites
   * 
   * @param authorization  (optional)
   * @param department Department (optional)
   * @return Call&lt;FavouritesListResponse&gt;
   */
  
  @GET("user/favourites")
  Call<FavouritesListResponse> userFavouritesGet(
    @Header("Authorization") String authorization, @Query("department") String department
  );

  
  /**
   * Add favourite
   * 
   * @param authorization  (optional)
   * @param id Product id (required)
   * @param extrapolate  (optional)
   * @return Call&lt;FavouriteItemResponse&gt;
   */
  
  @Multipart
  @POST("user/favourites")
  Call<FavouriteItemResponse> userFavouritesPost(
    @Header("Authorization") String authorization, @Part("id") Integer id, @Part("extrapolate") Boolean extrapolate
  );

  
  /**
   * Get user profile
   * 
   * @param authorization  (optional)
   * @return Call&lt;UserResponse&gt;
   */
  
  @GET("user/profile")
  Call<UserResponse> userProfileGet(
    @Header("Authorization") String authorization
  );

  
  /**
   * Update profile
   * 
   * @param authorization  (optional)
   * @param name  (optional)
   * @param location  (optional)
   * @param dob  (optional)
   * @param gender  (optional)
   * @param priceAlarm  (optional)
   * @param notifications  (optional)
   * @return Call&lt;UserResponse&gt;
   */
  
  @FormUrlEncoded
  @PUT("user/profile")
  Call<UserResponse> userProfilePut(
    @Header("Authorization") String authorization, @Field("name") String name, @Field("location") String location, @Field("dob") String dob, @Field("gender") String gender, @Field("priceAlarm") Boolean priceAlarm, @Field("notifications") Integer notifications
  );

  
  /**
   * Remove wishlist product
   * 
   * @param authorization  (optional)
   * @param id Product id (required)
   * @param department Department (optional)
   * @return Call&lt;InlineResponse200&gt;
   */
  
  @DELETE("user/wishlist")
  Call<InlineResponse200> userWishlistDelete(
    @Header("Authorization") String authorization, @Query("id") Integer id, @Query("department") String department
  );

  
  /**
   * Get all wishlists
   * 
   * @param authorization  (optional)
   * @param limit  (optional)
   * @param after  (optional)
   * @param before  (optional)
   * @return Call&lt;WishlistResponse&gt;
   */
  
  @GET("user/wishlist")
  Call<WishlistResponse> userWishlistGet(
    @Header("Authorization") String authorization, @Query("limit") Integer limit, @Query("after") Integer after, @Query("before") Integer before
  );

  
  /**
   * Add wishlist product
   * 
   * @param authorization  (optional)
   * @param id Product id (required)
   * @param department Department (optional)
   * @return Call&lt;InlineResponse200&gt;
   */
  
  @Multipart
  @POST("user/wishlist")
  Call<InlineResponse200> userWishlistPost(
    @Header("Authorization") String authorization, @Part("id") Integer id, @Part("department") String department
  );

  
  /**
   * Update wishlist
   * 
   * @param authorization  (optional)
   * @param id Product id (required)
   * @param department Department (optional)
   * @param highlighted  (optional)
   * @return Call&lt;InlineResponse200&gt;
   */
  
  @FormUrlEncoded
  @PUT("user/wishlist")
  Call<InlineResponse200> userWishlistPut(
    @Header("Authorization") String authorization, @Field("id") Integer id, @Field("department") String department, @Field("highlighted") Boolean highlighted
  );

}
