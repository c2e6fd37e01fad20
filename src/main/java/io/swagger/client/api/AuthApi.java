package io.swagger.client.api;

import io.swagger.client.model.RecoverResponse;
import io.swagger.client.model.TokenResponse;
import io.swagger.client.model.UserResponse;
import io.swagger.client.model.VerifyResponse;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;

/**
 * Every endpoint returns an unexecuted Call; nothing reaches the network until it is executed or
 * enqueued. Most login and register calls use multipart parts, while token refresh uses a
 * form-encoded field, so the two body styles must not be mixed on one method. Retrofit drops a
 * null header or part, so the optional arguments may be passed as null.
 */
public interface AuthApi {
  
  /**
   * Facebook auth code login
   * 
   * @param authorization  (optional)
   * @param authCode  (optional)
   * @param debug  (optional)
   * @return Call&lt;UserResponse&gt;
   */
  
  @Multipart
  @POST("auth/facebook")
  Call<UserResponse> authFacebookPost(
    @Header("Authorization") String authorization, @Part("authCode") String authCode, @Part("debug") Boolean debug
  );

  
  /**
   * Google auth code login
   * 
   * @param authorization  (optional)
   * @param authCode  (optional)
   * @return Call&lt;UserResponse&gt;
   */
  
  @Multipart
  @POST("auth/google")
  Call<UserResponse> authGooglePost(
    @Header("Authorization") String authorization, @Part("authCode") String authCode
  );

  
  /**
   * Email login
   * 
   * @param authorization  (optional)
   * @param email  (optional)
   * @param password  (optional)
   * @return Call&lt;UserResponse&gt;
   */
  
  @Multipart
  @POST("auth/login")
  Call<UserResponse> authLoginPost(
    @Header("Authorization") String authorization, @Part("email") String email, @Part("password") String password
  );

  
  /**
   * Password recovery request
   * 
   * @param email  (optional)
   * @return Call&lt;RecoverResponse&gt;
   */
  
  @Multipart
  @POST("auth/recover")
  Call<RecoverResponse> authRecoverPost(
    @Part("email") String email
  );

  
  /**
   * Email register
   * 
   * @param authorization  (optional)
   * @param name  (optional)
   * @param email  (optional)
   * @param password  (optional)
   * @param gender  (optional)
   * @param dob  (optional)
   * @return Call&lt;UserResponse&gt;
   */
  
  @Multipart
  @POST("auth/register")
  Call<UserResponse> authRegisterPost(
    @Header("Authorization") String authorization, @Part("name") String name, @Part("email") String email, @Part("password") String password, @Part("gender") String gender, @Part("dob") String dob
  );

  
  /**
   * Logout user
   * 
   * @param authorization  (optional)
   * @return Call&lt;TokenResponse&gt;
   */
  
  @DELETE("auth/token")
  Call<TokenResponse> authTokenDelete(
    @Header("Authorization") String authorization
  );

  
  /**
   * Create token
   * 
   * @param app  (optional)
   * @param device  (optional)
   * @return Call&lt;TokenResponse&gt;
   */
  
  @Multipart
  @POST("auth/token")
  Call<TokenResponse> authTokenPost(
    @Part("app") String app, @Part("device") String device
  );

  
  /**
   * Token refresh
   * 
   * @param authorization  (optional)
   * @param pid  (optional)
   * @return Call&lt;TokenResponse&gt;
   */
  
  @FormUrlEncoded
  @PUT("auth/token")
  Call<TokenResponse> authTokenPut(
    @Header("Authorization") String authorization, @Field("pid") String pid
  );

  
  /**
   * Request email verification
   * 
   * @param email  (optional)
   * @return Call&lt;VerifyResponse&gt;
   */
  
  @Multipart
  @POST("auth/verify")
  Call<VerifyResponse> authVerifyPost(
    @Part("email") String email
  );

}
