/*
 * Fetches brand (supplier) lists and a user's favourite brands through the generated SuppliersApi
 * and UserApi, and maps each response to a Brand list with SupplierMapper. List queries go through
 * RepoUtils, so each one runs on the io scheduler when subscribed. getBrandsWithFavourites pairs
 * all brands with the favourites and delivers the pair on the Android main thread. Favourite
 * changes are sent either fire-and-forget through FavouriteCallback or as an Observable of the
 * call's success flag. Every user call passes the auth token through formatAuthTokenForUseInHeader
 * first.
 */
package com.calvorio.fashion.data_sources.brands;

import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.ErrorParsingCallbackWrapper;
import com.calvorio.fashion.data_sources.RepoUtils;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.user.AuthTokenRequester;
import com.calvorio.fashion.data_sources.user.UserMapper;

import io.swagger.client.ApiClient;
import io.swagger.client.api.SuppliersApi;
import io.swagger.client.api.UserApi;
import io.swagger.client.model.FavouriteItemResponse;
import io.swagger.client.model.FavouritesListResponse;
import io.swagger.client.model.SupplierResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class BrandsRepo {

    private final SuppliersApi suppliersApi;
    private final UserApi userApi;

    /**
     * Both services come from the given client, so they share its configuration.
     */
    public BrandsRepo(ApiClient apiClient) {
        suppliersApi = apiClient.createService(SuppliersApi.class);
        userApi = apiClient.createService(UserApi.class);
    }

    public Observable<List<Brand>> getAllBrands(User.Gender gender) {
        // The gender is turned into a department string, and the two other filters are left null.
        Call<SupplierResponse> call = suppliersApi.suppliersGet(UserMapper.getDepartmentStringFromGender(gender), null, null);

        return RepoUtils.createObservable(call).map(supplierBrandsMapper());
    }

    public Observable<List<Brand>> getOnboardingBrands(User.Gender gender) {
        // Same query as getAllBrands, except that the third filter argument is true.
        Call<SupplierResponse> call = suppliersApi.suppliersGet(UserMapper.getDepartmentStringFromGender(gender), null, true);

        return RepoUtils.createObservable(call).map(supplierBrandsMapper());
    }

    /**
     * Requires a non-null user, because its auth token is read here.
     */
    private Observable<List<Brand>> getFavouriteBrands(User.Gender gender, User user) {
        Call<FavouritesListResponse> call = userApi.userFavouritesGet(AuthTokenRequester.formatAuthTokenForUseInHeader(user.getAuthToken()), UserMapper.getDepartmentStringFromGender(gender));

        return RepoUtils.createObservable(call).map(favouriteBrandsMapper());
    }

    public Observable<ZippedBrands> getBrandsWithFavourites(User.Gender gender, User user) {
        // A signed-out user gets all brands with an empty favourites list, so favouriteBrands is
        // an empty list rather than null.
        if (user == null) {
            return getAllBrands(gender)
                    .map(new Func1<List<Brand>, ZippedBrands>() {
                        @Override
                        public ZippedBrands call(List<Brand> brands) {
                            return new ZippedBrands(brands, new ArrayList<Brand>());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        }
        else {
            // zipWith waits for one emission from each request and combines them into a single
            // ZippedBrands; an error from either request fails the whole result.
            return getAllBrands(gender)
                    .zipWith(getFavouriteBrands(gender, user), zipBrandsFunction())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * The outcome is not reported to the caller, because FavouriteCallback ignores both success
     * and failure.
     */
    public void addToFavourites(String authToken, Brand brand, boolean favourite) {
        String formattedAuthToken = AuthTokenRequester.formatAuthTokenForUseInHeader(authToken);
        Call<FavouriteItemResponse> call = userApi.userFavouritesPost(formattedAuthToken, brand.getId(), favourite);

        call.enqueue(new FavouriteCallback());
    }

    /**
     * Unlike addToFavourites, this emits whether the response status was successful; an
     * IOException from the request arrives as onError instead.
     */
    public Observable<Boolean> addToFavouritesRx(final String authToken, final Brand brand, final boolean favourite) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return addFavouriteOnIo();
            }

            public Boolean addFavouriteOnIo() throws Exception {
                return addToFavouritesSync(authToken, brand, favourite);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Deletes the favourite asynchronously, and the outcome is ignored as in addToFavourites.
     */
    public void removeFromFavourite(String authToken, Brand brand) {
        String formattedAuthToken = AuthTokenRequester.formatAuthTokenForUseInHeader(authToken);
        Call<FavouriteItemResponse> call = userApi.userFavouritesDelete(formattedAuthToken, brand.getId());

        call.enqueue(new FavouriteCallback());
    }

    /**
     * The data list of each response is mapped in order into Brand objects.
     */
    private Func1<SupplierResponse, List<Brand>> supplierBrandsMapper() {
        return new Func1<SupplierResponse, List<Brand>>() {
            @Override
            public List<Brand> call(SupplierResponse supplierResponse) {
                return mapSupplierResponse(supplierResponse);
            }

            public List<Brand> mapSupplierResponse(SupplierResponse supplierResponse) {
                return SupplierMapper.getBrands(supplierResponse.getData());
            }
        };
    }

    private Func1<FavouritesListResponse, List<Brand>> favouriteBrandsMapper() {
        return new Func1<FavouritesListResponse, List<Brand>>() {
            @Override
            public List<Brand> call(FavouritesListResponse favouritesListResponse) {
                return mapFavouritesResponse(favouritesListResponse);
            }

            public List<Brand> mapFavouritesResponse(FavouritesListResponse favouritesListResponse) {
                return SupplierMapper.getBrands(favouritesListResponse.getData());
            }
        };
    }

    /**
     * The two lists are stored as received, without matching brands to favourites.
     */
    private Func2<List<Brand>, List<Brand>, ZippedBrands> zipBrandsFunction() {
        return new Func2<List<Brand>, List<Brand>, ZippedBrands>() {
            @Override
            public ZippedBrands call(List<Brand> brands, List<Brand> favBrands) {
                return createZippedBrands(brands, favBrands);
            }

            public ZippedBrands createZippedBrands(List<Brand> brands, List<Brand> favBrands) {
                return new ZippedBrands(brands, favBrands);
            }
        };
    }

    private Boolean addToFavouritesSync(String authToken, Brand brand, boolean favourite) throws IOException {
        String formattedAuthToken = AuthTokenRequester.formatAuthTokenForUseInHeader(authToken);
        // Runs the request synchronously on the calling thread, so it has to be called off the
        // main thread, as addToFavouritesRx does.
        boolean addedToWishlist = userApi.userFavouritesPost(formattedAuthToken, brand.getId(), favourite).execute().isSuccessful();

        return addedToWishlist;
    }

    /**
     * Result of getBrandsWithFavourites: every brand for the department, with the user's
     * favourites as a second list.
     */
    public static class ZippedBrands {

        public final List<Brand> brands;
        public final List<Brand> favouriteBrands;

        public ZippedBrands(List<Brand> brands, List<Brand> favouriteBrands) {
            this.brands = brands;
            this.favouriteBrands = favouriteBrands;
        }

    }

    /**
     * Callback for favourite add/remove requests; results are ignored.
     */
    static class FavouriteCallback extends ErrorParsingCallbackWrapper<FavouriteItemResponse> {

        /**
         * Private, so only code inside BrandsRepo can create it.
         */
        private FavouriteCallback() {
        }

        @Override
        public void onSuccess(FavouriteItemResponse favouriteItemResponse) {
            handleFavouriteResponse(favouriteItemResponse);
        }

        public void handleFavouriteResponse(FavouriteItemResponse favouriteItemResponse) {
        }

        @Override
        public void onFailure(DataSource.Error error) {
        }
    }

}
