/*
 * Acts as a Retrofit converter factory built around one Gson instance. Responses whose target type
 * is exactly String go to StringResponseBodyConverter. All other responses and every request body
 * go to a GsonConverterFactory made from the same Gson.
 */
package io.swagger.client;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.StringResponseBodyConverter;

/**
 * Converter factory that handles String responses itself and delegates everything else to Gson.
 */
public class GsonCustomConverterFactory extends Converter.Factory {
  /**
   * Create an instance that converts with the given {@link Gson} instance.
   */
  public static GsonCustomConverterFactory create(Gson gson) {
    return new GsonCustomConverterFactory(gson);
  }

  private final Gson gson;
  private final GsonConverterFactory gsonConverterFactory;

  private GsonCustomConverterFactory(Gson gson) {
    // Fails at creation time rather than at the first conversion.
    if (gson == null) throw new NullPointerException("gson == null");
    this.gson = gson;
    gsonConverterFactory = GsonConverterFactory.create(gson);
  }

  /**
   * Uses equals on the Type, so List<String> still goes to Gson.
   */
  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                          Annotation[] annotations, Retrofit retrofit) {
    //we will handle strings in a special way
    if (type.equals(String.class))
      return new StringResponseBodyConverter<>(gson, type);
    else
      return gsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Requests get no String special case; a String body takes the Gson path too.
    return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
  }
}
