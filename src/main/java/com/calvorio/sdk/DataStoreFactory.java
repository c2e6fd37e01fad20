/*
 * Builds the network-backed data stores, each wired to a Retrofit service from the shared
 * RetrofitManager and to mappers that turn API responses into SDK models. Every getter makes new
 * services and mapper instances on each call, so nothing is cached or shared between stores or
 * between calls. SnapSDK calls each getter once and keeps the result. The factory's only state is
 * the RetrofitManager.
 */
package com.calvorio.sdk;

import com.calvorio.sdk.data_stores.AuthTokenDataStore;
import com.calvorio.sdk.data_stores.CategoryDataStore;
import com.calvorio.sdk.data_stores.ProductDataStore;
import com.calvorio.sdk.data_stores.SearchDataStore;
import com.calvorio.sdk.data_stores.SuppliersDataStore;
import com.calvorio.sdk.data_stores.UserDataStore;
import com.calvorio.sdk.network_data_stores.NetworkAuthDataStore;
import com.calvorio.sdk.network_data_stores.NetworkCategoryDataStore;
import com.calvorio.sdk.network_data_stores.NetworkProductDataStore;
import com.calvorio.sdk.network_data_stores.NetworkSearchDataStore;
import com.calvorio.sdk.network_data_stores.NetworkSupplierDataStore;
import com.calvorio.sdk.network_data_stores.NetworkUserDataStore;
import com.calvorio.sdk.network_data_stores.model_mappers.AvatarResponseMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.BrowseMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.CategoryMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.ColourSearchMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.DepartmentMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.FavouriteSuppliersMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.ImageFeaturesMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.ProductMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.RegistrationResponseMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.ResponseToVoidMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.SearchMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.SimilarProductsMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.SingleProductMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.SupplierTagsMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.SuppliersMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.TextureSearchMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.UserResponseMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.WishListResponseMapper;

import io.swagger.client.api.AuthApi;
import io.swagger.client.api.CategoriesApi;
import io.swagger.client.api.ProductsApi;
import io.swagger.client.api.SearchApi;
import io.swagger.client.api.SuppliersApi;
import io.swagger.client.api.SwatchApi;
import io.swagger.client.api.UserApi;

public class DataStoreFactory {

    /**
     * Source of every API service; each createService call on it builds a new Retrofit instance
     * from its stored builder.
     */
    private final RetrofitManager retrofitManager;

    public DataStoreFactory(RetrofitManager retrofitManager) {
        this.retrofitManager = retrofitManager;
    }

    public SuppliersDataStore getSuppliersDataStore() {
        SuppliersApi suppliersApi = retrofitManager.createService(SuppliersApi.class);
        // The same SuppliersMapper serves the store directly and also inside SupplierTagsMapper,
        // so suppliers inside tag results are mapped the same way as plain supplier lists.
        SuppliersMapper suppliersMapper = new SuppliersMapper(new DepartmentMapper());
        return new NetworkSupplierDataStore(suppliersApi, suppliersMapper, new SupplierTagsMapper(suppliersMapper));
    }

    public CategoryDataStore getCategoriesDataStore() {
        CategoriesApi categoriesApi = retrofitManager.createService(CategoriesApi.class);
        return new NetworkCategoryDataStore(categoriesApi, new CategoryMapper());
    }

    public SearchDataStore getSearchDataStore() {
        SearchApi searchApi = retrofitManager.createService(SearchApi.class);
        // Search needs two services, SearchApi and SwatchApi, both handed to the store together.
        SwatchApi swatchApi = retrofitManager.createService(SwatchApi.class);
        SearchMapper searchMapper = new SearchMapper();
        DepartmentMapper departmentMapper = new DepartmentMapper();
        // One ProductMapper and one SearchMapper feed both the texture and colour mappers, so
        // products from both kinds of search are built alike.
        ProductMapper productMapper = new ProductMapper(departmentMapper);
        return new NetworkSearchDataStore(
                searchApi,
                swatchApi,
                new TextureSearchMapper(searchMapper, productMapper),
                new ColourSearchMapper(searchMapper, productMapper),
                new ImageFeaturesMapper()
        );
    }

    public AuthTokenDataStore getAuthenticationTokenDataStore() {
        AuthApi authApi = retrofitManager.createService(AuthApi.class);
        return new NetworkAuthDataStore(authApi);
    }

    public UserDataStore getUserDataStore() {
        UserApi userApi = retrofitManager.createService(UserApi.class);
        // The user store gets its own AuthApi service, separate from the one made for the auth
        // token store.
        AuthApi authApi = retrofitManager.createService(AuthApi.class);
        UserResponseMapper userResponseMapper = new UserResponseMapper();
        DepartmentMapper departmentMapper = new DepartmentMapper();
        // Argument order must match the NetworkUserDataStore constructor. The two
        // ResponseToVoidMapper arguments infer their type arguments from the parameter slots they
        // fill. The wish-list and favourite-suppliers mappers each wrap fresh product and supplier
        // mappers.
        return new NetworkUserDataStore(userApi,
                authApi,
                userResponseMapper,
                new RegistrationResponseMapper(userResponseMapper),
                new AvatarResponseMapper(),
                new ResponseToVoidMapper<>(),
                new ResponseToVoidMapper<>(),
                new WishListResponseMapper(new ProductMapper(departmentMapper)),
                new FavouriteSuppliersMapper(new SuppliersMapper(new DepartmentMapper()))
        );
    }

    public ProductDataStore getProductDataStore() {
        // Product lookups need SearchApi alongside ProductsApi.
        ProductsApi productsApi = retrofitManager.createService(ProductsApi.class);
        SearchApi searchApi = retrofitManager.createService(SearchApi.class);
        DepartmentMapper departmentMapper = new DepartmentMapper();
        // One ProductMapper is shared by the browse, single-product and similar-products mappers,
        // so all three build products the same way.
        ProductMapper productMapper = new ProductMapper(departmentMapper);
        return new NetworkProductDataStore(productsApi,
                searchApi,
                new BrowseMapper(productMapper),
                new SingleProductMapper(productMapper),
                new SimilarProductsMapper(productMapper)
        );
    }
}
