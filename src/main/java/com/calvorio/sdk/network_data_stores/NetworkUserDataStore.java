/*
 * Implements the user store over the generated UserApi and AuthApi. It covers profile and avatar,
 * the three logins, recovery and verification emails, registration, the wish list and favourite
 * suppliers. Reads and single-step writes build a request wrapper and run it through
 * NetworkAPICall with an injected mapper. Wish-list and favourite-supplier changes work
 * differently: they take the wrapper's raw getObservable(), discard its output with
 * ignoreElements, and concatenate a fresh GET. As a result, the caller receives the updated
 * collection only after the write completes. All mappers are injected and shared across calls.
 */
package com.calvorio.sdk.network_data_stores;

import com.calvorio.sdk.data_stores.UserDataStore;
import com.calvorio.sdk.models.AuthToken;
import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.models.FacebookLoginDetails;
import com.calvorio.sdk.models.GoogleLoginDetails;
import com.calvorio.sdk.models.Product;
import com.calvorio.sdk.models.RegistrationInfo;
import com.calvorio.sdk.models.SnapLoginDetails;
import com.calvorio.sdk.models.Supplier;
import com.calvorio.sdk.models.User;
import com.calvorio.sdk.models.UserRegisterResponse;
import com.calvorio.sdk.models.WishList;
import com.calvorio.sdk.network_data_stores.api_wrappers.FacebookLoginPOST;
import com.calvorio.sdk.network_data_stores.api_wrappers.FavouritesDELETE;
import com.calvorio.sdk.network_data_stores.api_wrappers.FavouritesGET;
import com.calvorio.sdk.network_data_stores.api_wrappers.FavouritesPOST;
import com.calvorio.sdk.network_data_stores.api_wrappers.GoogleLoginPOST;
import com.calvorio.sdk.network_data_stores.api_wrappers.LoginPOST;
import com.calvorio.sdk.network_data_stores.api_wrappers.RecoverPOST;
import com.calvorio.sdk.network_data_stores.api_wrappers.RegisterPOST;
import com.calvorio.sdk.network_data_stores.api_wrappers.UserAvatarPOST;
import com.calvorio.sdk.network_data_stores.api_wrappers.UserProfileGET;
import com.calvorio.sdk.network_data_stores.api_wrappers.UserProfilePUT;
import com.calvorio.sdk.network_data_stores.api_wrappers.VerifyPOST;
import com.calvorio.sdk.network_data_stores.api_wrappers.WishListDELETE;
import com.calvorio.sdk.network_data_stores.api_wrappers.WishListGET;
import com.calvorio.sdk.network_data_stores.api_wrappers.WishListPOST;
import com.calvorio.sdk.network_data_stores.api_wrappers.WishListPUT;
import com.calvorio.sdk.network_data_stores.model_mappers.AvatarResponseMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.FavouriteSuppliersMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.RegistrationResponseMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.ResponseToVoidMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.UserResponseMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.WishListResponseMapper;

import io.swagger.client.api.AuthApi;
import io.swagger.client.api.UserApi;
import io.swagger.client.model.FavouriteItemResponse;
import io.swagger.client.model.RecoverResponse;
import io.swagger.client.model.VerifyResponse;

import java.io.File;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import unnamed.NetworkAPICall;

public class NetworkUserDataStore implements UserDataStore {

    /**
     * userApi serves the profile, avatar, wish-list and favourites calls, while authApi serves the
     * logins, recovery, verification and registration.
     */
    private final UserApi userApi;
    private final AuthApi authApi;

    private final UserResponseMapper userResponseMapper;
    private final RegistrationResponseMapper registrationResponseMapper;
    private final AvatarResponseMapper avatarResponseMapper;
    /**
     * Recovery and verification responses are reduced to Void through two separately typed
     * instances of the same mapper class.
     */
    private final ResponseToVoidMapper<RecoverResponse> recoverResponseMapper;
    private final ResponseToVoidMapper<VerifyResponse> verifyResponseMapper;
    private final WishListResponseMapper wishListResponseMapper;
    private final FavouriteSuppliersMapper favouriteSuppliersMapper;

    public NetworkUserDataStore(
            UserApi userApi,
            AuthApi authApi,
            UserResponseMapper userResponseMapper,
            RegistrationResponseMapper registrationResponseMapper,
            AvatarResponseMapper avatarResponseMapper,
            ResponseToVoidMapper<RecoverResponse> recoverResponseMapper,
            ResponseToVoidMapper<VerifyResponse> verificationResponseMapper,
            WishListResponseMapper wishListResponseMapper,
            FavouriteSuppliersMapper favouriteSuppliersMapper)
    {
        this.userApi = userApi;
        this.authApi = authApi;

        this.userResponseMapper = userResponseMapper;
        this.registrationResponseMapper = registrationResponseMapper;
        this.avatarResponseMapper = avatarResponseMapper;
        this.recoverResponseMapper = recoverResponseMapper;
        this.verifyResponseMapper = verificationResponseMapper;
        this.wishListResponseMapper = wishListResponseMapper;
        this.favouriteSuppliersMapper = favouriteSuppliersMapper;
    }

    @Override
    public Observable<User> getProfile(AuthToken authToken) {
        final UserProfileGET getUserProfile = new UserProfileGET(userApi, authToken);

        // Fetching and updating the profile share userResponseMapper, so updateProfile emits the
        // User mapped from the PUT's response, not the user argument passed in.
        return new NetworkAPICall<>(getUserProfile, userResponseMapper).toObservable();
    }

    @Override
    public Observable<User> updateProfile(AuthToken authToken, User user) {
        final UserProfilePUT userProfilePUT = new UserProfilePUT(userApi, authToken, user);

        return new NetworkAPICall<>(userProfilePUT, userResponseMapper).toObservable();
    }


    @Override
    public Observable<String> updateAvatar(AuthToken authToken, File avatar) {
        // The avatar File is handed to UserAvatarPOST, and AvatarResponseMapper turns the response
        // into the String this method emits.
        final UserAvatarPOST userAvatarPOST = new UserAvatarPOST(userApi, authToken, avatar);

        return new NetworkAPICall<>(userAvatarPOST, avatarResponseMapper).toObservable();
    }

    @Override
    public Observable<User> loginWithGoogle(GoogleLoginDetails googleLoginDetails) {
        GoogleLoginPOST googleLoginPOST = new GoogleLoginPOST(authApi, googleLoginDetails);

        // All three login methods map their response with userResponseMapper, so each one emits a
        // User built from that login's response.
        return new NetworkAPICall<>(googleLoginPOST, userResponseMapper).toObservable();
    }

    @Override
    public Observable<User> loginWithFacebook(FacebookLoginDetails facebookLoginDetails) {
        FacebookLoginPOST facebookLoginPOST = new FacebookLoginPOST(authApi, facebookLoginDetails);

        return new NetworkAPICall<>(facebookLoginPOST, userResponseMapper).toObservable();
    }

    @Override
    public Observable<User> loginWithCalvoRio(SnapLoginDetails snapLoginDetails) {
        LoginPOST loginPOST = new LoginPOST(authApi, snapLoginDetails);

        return new NetworkAPICall<>(loginPOST, userResponseMapper).toObservable();
    }

    @Override
    public Observable<Void> sendRecoveryEmail(String email) {
        final RecoverPOST recoverPOST = new RecoverPOST(authApi, email);

        // The response is mapped to Void, so the caller gets no response data, only whether the
        // call succeeded or failed.
        return new NetworkAPICall<>(recoverPOST, recoverResponseMapper).toObservable();
    }

    @Override
    public Observable<Void> sendVerificationEmail(String verificationCode) {
        // The argument is a verification code carried by VerifyPOST. As with recovery, the result
        // carries no response data.
        final VerifyPOST verifyPOST = new VerifyPOST(authApi, verificationCode);

        return new NetworkAPICall<>(verifyPOST, verifyResponseMapper).toObservable();
    }

    @Override
    public Observable<UserRegisterResponse> registerUser(AuthToken authToken, RegistrationInfo registrationInfo) {
        // Registration goes through authApi and needs an existing AuthToken alongside the
        // RegistrationInfo.
        RegisterPOST registerPOST = new RegisterPOST(authApi, authToken, registrationInfo);

        return new NetworkAPICall<>(registerPOST, registrationResponseMapper).toObservable();
    }

    @Override
    public Observable<WishList> getWishList(AuthToken authToken) {
        WishListGET wishListGET = new WishListGET(userApi, authToken);

        return new NetworkAPICall<>(wishListGET, wishListResponseMapper).toObservable();
    }

    @Override
    public Observable<WishList> addProductToWishList(AuthToken authToken, Department department, Product product) {
        WishListPOST wishListPOST = new WishListPOST(userApi, authToken, department, product);

        // ignoreElements drops whatever the POST emits, and cast(WishList.class) only retypes the
        // stream, since no element ever reaches it. getWishList(authToken) is called while the
        // chain is assembled, but concatWith subscribes to its Observable only after the POST's
        // stream completes. An error in the POST therefore ends the stream without the re-fetch.
        return wishListPOST
                .getObservable()
                .ignoreElements()
                .cast(WishList.class)
                .concatWith(getWishList(authToken));
    }

    @Override
    public Observable<WishList> removeProductFromWishList(AuthToken authToken, Department department, Product product) {
        WishListDELETE wishListDELETE = new WishListDELETE(userApi, authToken, department, product);

        // This uses the same write-then-refetch chain as addProductToWishList, so the caller
        // receives the wish list as read after the DELETE, never the DELETE's own response.
        return wishListDELETE
                .getObservable()
                .ignoreElements()
                .cast(WishList.class)
                .concatWith(getWishList(authToken));
    }

    @Override
    public Observable<WishList> updateHighlightedStatusForWishListProduct(AuthToken authToken, Department department, Product product, boolean addToWishList) {
        // addToWishList is passed to WishListPUT unchanged, and the list is re-read afterwards as
        // in the add and remove methods.
        WishListPUT updateWishListPUT = new WishListPUT(userApi, authToken, department, product, addToWishList);

        return updateWishListPUT
                .getObservable()
                .ignoreElements()
                .cast(WishList.class)
                .concatWith(getWishList(authToken));
    }

    /**
     * Here the department comes from the caller, while the favourites mutation methods below
     * re-fetch using supplier.getDepartment().
     */
    @Override
    public Observable<List<Supplier>> getUsersFavouriteSuppliers(AuthToken authToken, Department department) {
        FavouritesGET getFavourites = new FavouritesGET(userApi, authToken, department);

        return new NetworkAPICall<>(getFavourites, favouriteSuppliersMapper).toObservable();
    }

    @Override
    public Observable<List<Supplier>> addSupplierToUserFavourites(AuthToken authToken, Supplier supplier) {
        // This method passes false as the FavouritesPOST flag and the extrapolation variant passes
        // true; otherwise the two methods are identical.
        final boolean addToFavourites = false;
        final FavouritesPOST favouritesPOST = new FavouritesPOST(userApi, authToken, supplier, addToFavourites);
        // Mapping to an empty list only changes the element type to List<Supplier>. That lets the
        // stream, after ignoreElements, be concatenated with the favourites GET. The empty list
        // itself is never emitted.
        return favouritesPOST
                .getObservable()
                .map(new Func1<FavouriteItemResponse, List<Supplier>>() {
                    @Override
                    public List<Supplier> call(FavouriteItemResponse favouriteItemResponse) {
                        return toEmptySupplierList(favouriteItemResponse);
                    }

                    private List<Supplier> toEmptySupplierList(FavouriteItemResponse favouriteItemResponse) {
                        return Collections.emptyList();
                    }
                })
                .ignoreElements()
                .concatWith(getUsersFavouriteSuppliers(authToken, supplier.getDepartment()));
    }

    @Override
    public Observable<List<Supplier>> addSupplierToUserFavouritesWithExtrapolation(AuthToken authToken, Supplier supplier) {
        // Passing true is the only difference from addSupplierToUserFavourites, and the result is
        // again the favourites list read after the POST.
        final boolean addToFavourites = true;
        final FavouritesPOST favouritesPOST = new FavouritesPOST(userApi, authToken, supplier, addToFavourites);
        return favouritesPOST
                .getObservable()
                .map(new Func1<FavouriteItemResponse, List<Supplier>>() {
                    @Override
                    public List<Supplier> call(FavouriteItemResponse favouriteItemResponse) {
                        return toEmptySupplierList(favouriteItemResponse);
                    }

                    private List<Supplier> toEmptySupplierList(FavouriteItemResponse favouriteItemResponse) {
                        return Collections.emptyList();
                    }
                })
                .ignoreElements()
                .concatWith(getUsersFavouriteSuppliers(authToken, supplier.getDepartment()));
    }

    @Override
    public Observable<List<Supplier>> removeSupplierFromUserFavourites(AuthToken authToken, Supplier supplier) {
        // Removal follows the same pattern: the DELETE's response is discarded, and the caller
        // receives the favourites for supplier.getDepartment() as read after the DELETE completes.
        final FavouritesDELETE favouritesDELETE = new FavouritesDELETE(userApi, authToken, supplier);
        return favouritesDELETE
                .getObservable()
                .map(new Func1<FavouriteItemResponse, List<Supplier>>() {
                    @Override
                    public List<Supplier> call(FavouriteItemResponse favouriteItemResponse) {
                        return toEmptySupplierList(favouriteItemResponse);
                    }

                    private List<Supplier> toEmptySupplierList(FavouriteItemResponse favouriteItemResponse) {
                        return Collections.emptyList();
                    }
                })
                .ignoreElements()
                .concatWith(getUsersFavouriteSuppliers(authToken, supplier.getDepartment()));
    }
}
