/*
 * Runs image-based product searches by texture and by colour against SearchApi, and image analysis
 * against SwatchApi. The two search methods take the department from the Filter to build the
 * request and map the response to products through NetworkAPICall. They then pass the list through
 * applyFilter, which applies the same Filter on the client. analyseImage has no filtering step and
 * returns the mapped ImageFeatures as they come.
 */
package com.calvorio.sdk.network_data_stores;

import com.calvorio.sdk.data_stores.SearchDataStore;
import com.calvorio.sdk.models.Filter;
import com.calvorio.sdk.models.FilterColour;
import com.calvorio.sdk.models.ImageFeatures;
import com.calvorio.sdk.models.Product;
import com.calvorio.sdk.network_data_stores.api_wrappers.AnalysePOST;
import com.calvorio.sdk.network_data_stores.api_wrappers.ColourPOST;
import com.calvorio.sdk.network_data_stores.api_wrappers.TexturePOST;
import com.calvorio.sdk.network_data_stores.model_mappers.ColourSearchMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.ImageFeaturesMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.TextureSearchMapper;

import io.swagger.client.api.SearchApi;
import io.swagger.client.api.SwatchApi;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import unnamed.NetworkAPICall;

public class NetworkSearchDataStore implements SearchDataStore {

  private final SearchApi searchApi;
  private final SwatchApi swatchApi;

  private final TextureSearchMapper textureSearchMapper;
  private final ColourSearchMapper colourSearchMapper;
  private final ImageFeaturesMapper imageFeaturesMapper;

  public NetworkSearchDataStore(
      SearchApi searchApi,
      SwatchApi swatchApi,
      TextureSearchMapper textureSearchMapper,
      ColourSearchMapper colourSearchMapper,
      ImageFeaturesMapper imageFeaturesMapper)
  {
    this.searchApi = searchApi;
    this.swatchApi = swatchApi;

    this.textureSearchMapper = textureSearchMapper;
    this.colourSearchMapper = colourSearchMapper;
    this.imageFeaturesMapper = imageFeaturesMapper;
  }

  @Override
  public Observable<List<Product>> searchProductsUsingTexture(Filter filter, File imageFile) {
    // filter.getDepartment() is read while the request is being built, so a null filter throws a
    // NullPointerException here, before any Observable exists.
    final TexturePOST texturePOST = new TexturePOST(searchApi, filter.getDepartment(), imageFile, null);

    return applyFilter(new NetworkAPICall<>(texturePOST, textureSearchMapper).toObservable(), filter);
  }

  @Override
  public Observable<List<Product>> searchProductsUsingColour(Filter filter, FilterColour filterColour) {
    final ColourPOST colourPOST = new ColourPOST(searchApi, filter.getDepartment(), filterColour);

    return applyFilter(new NetworkAPICall<>(colourPOST, colourSearchMapper).toObservable(), filter);
  }

  @Override
  public Observable<ImageFeatures> analyseImage(File image) {
    final AnalysePOST analysePOST = new AnalysePOST(swatchApi, image);

    return new NetworkAPICall<>(analysePOST, imageFeaturesMapper).toObservable();
  }


  /**
   * Adds a map step that replaces each emitted list with filter.apply(list). Errors and completion
   * pass through the map unchanged, and an empty list is handed to the filter like any other list.
   */
  private Observable<List<Product>> applyFilter(Observable<List<Product>> products, final Filter filter) {
    return products.map(new Func1<List<Product>, List<Product>>() {
      @Override
      public List<Product> call(List<Product> unfilteredProducts) {
        return filterProducts(unfilteredProducts);
      }

      private List<Product> filterProducts(List<Product> unfilteredProducts) {
        return filter.apply(unfilteredProducts);
      }
    });
  }


}
