/*
 * Single entry point to the SDK. The constructor takes one store of each kind from a
 * DataStoreFactory, and every public method forwards its arguments to the matching store and
 * returns that store's Rx Observable unchanged. No state is kept beyond the six stores, so calls
 * need no order here. The user, wish-list and favourite-supplier methods take an AuthToken, such
 * as the one getAuthenticationToken emits.
 */
package com.calvorio.sdk;

import com.calvorio.sdk.data_stores.AuthTokenDataStore;
import com.calvorio.sdk.data_stores.CategoryDataStore;
import com.calvorio.sdk.data_stores.ProductDataStore;
import com.calvorio.sdk.data_stores.SearchDataStore;
import com.calvorio.sdk.data_stores.SuppliersDataStore;
import com.calvorio.sdk.data_stores.UserDataStore;
import com.calvorio.sdk.models.AuthToken;
import com.calvorio.sdk.models.BrowseFilter;
import com.calvorio.sdk.models.Category;
import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.models.FacebookLoginDetails;
import com.calvorio.sdk.models.Filter;
import com.calvorio.sdk.models.FilterColour;
import com.calvorio.sdk.models.GoogleLoginDetails;
import com.calvorio.sdk.models.ImageFeatures;
import com.calvorio.sdk.models.Product;
import com.calvorio.sdk.models.RegistrationInfo;
import com.calvorio.sdk.models.SimilarProducts;
import com.calvorio.sdk.models.SnapLoginDetails;
import com.calvorio.sdk.models.Supplier;
import com.calvorio.sdk.models.Tag;
import com.calvorio.sdk.models.User;
import com.calvorio.sdk.models.UserRegisterResponse;
import com.calvorio.sdk.models.WishList;

import java.io.File;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class SnapSDK {

    private final UserDataStore userDataStore;
    private final AuthTokenDataStore authTokenDataStore;
    private final ProductDataStore productDataStore;
    private final SearchDataStore searchDataStore;
    private final CategoryDataStore categoryDataStore;
    private final SuppliersDataStore suppliersDataStore;

    /**
     * Each factory getter builds new Retrofit services and mappers, so several SnapSDK objects
     * made from one factory get independent stores.
     */
    public SnapSDK(DataStoreFactory dataStoreFactory) {
        this.userDataStore = dataStoreFactory.getUserDataStore();
        this.authTokenDataStore = dataStoreFactory.getAuthenticationTokenDataStore();
        this.productDataStore = dataStoreFactory.getProductDataStore();
        this.searchDataStore = dataStoreFactory.getSearchDataStore();
        this.categoryDataStore = dataStoreFactory.getCategoriesDataStore();
        this.suppliersDataStore = dataStoreFactory.getSuppliersDataStore();
    }

    // PRODUCTS

    public Observable<List<Product>> getProducts(BrowseFilter browseFilter, int pageNumber) {
        // pageNumber and browseFilter are passed on without any check here.
        return productDataStore.getProducts(browseFilter, pageNumber);
    }

    public Observable<Product> getProduct(Department department, int productId) {
        return productDataStore.getProduct(department, productId);
    }

    public Observable<SimilarProducts> getSimilarProducts(Filter filter, int productId) {
        return productDataStore.getSimilarProducts(filter, productId);
    }

    // SUPPLIERS

    public Observable<List<Supplier>> getSuppliers(Department department) {
        return suppliersDataStore.getSuppliers(department);
    }

    public Observable<List<Supplier>> getOnboardingSuppliers(Department department) {
        return suppliersDataStore.getOnboardingSuppliers(department);
    }

    public Observable<Map<Tag, List<Supplier>>> getSupplierTags(Department department) {
        // Result keys are tags, each with its list of suppliers, as built by the store for the
        // given department.
        return suppliersDataStore.getTagsWithCompatibleSuppliers(department);
    }

    // CATEGORIES

    public Observable<List<Category>> getSuperCategories(Department department) {
        return categoryDataStore.getSuperCategories(department);
    }

    public Observable<List<Category>> getSubCategories(Department department) {
        return categoryDataStore.getSubCategories(department);
    }

    // SEARCH

    public Observable<ImageFeatures> analyseImage(File image) {
        // Image analysis needs no filter or token and emits ImageFeatures.
        return searchDataStore.analyseImage(image);
    }

    public Observable<List<Product>> searchProductsUsingTexture(Filter filter, File image) {
        // Only texture search rejects a null filter, and it throws at once when called, before any
        // Observable exists. Colour search forwards a null filter unchanged.
        if (filter == null) {
            throw new IllegalArgumentException(
                    "A filter must be supplied."
            );
        }
        return searchDataStore.searchProductsUsingTexture(filter, image);
    }

    public Observable<List<Product>> searchProductsUsingColour(Filter filter, FilterColour colour) {
        // Colour search takes a FilterColour in place of an image.
        return searchDataStore.searchProductsUsingColour(filter, colour);
    }

    // AUTH

    public Observable<AuthToken> getAuthenticationToken() {
        // Takes no arguments; the token it emits is the kind the authenticated calls below take.
        return authTokenDataStore.getToken();
    }

    public Observable<AuthToken> revokeAuthToken(AuthToken authToken) {
        return authTokenDataStore.revokeToken(authToken);
    }

    /**
     * Registration needs a token first, for example one from getAuthenticationToken.
     */
    public Observable<UserRegisterResponse> registerUser(AuthToken authToken, RegistrationInfo registrationInfo) {
        return userDataStore.registerUser(authToken, registrationInfo);
    }

    public Observable<Void> sendVerificationEmail(String token) {
        return userDataStore.sendVerificationEmail(token);
    }

    public Observable<Void> sendRecoveryEmail(String email) {
        return userDataStore.sendRecoveryEmail(email);
    }

    public Observable<User> loginUser(SnapLoginDetails snapLoginDetails) {
        // This is the SDK's own account login, beside the Facebook and Google variants below; all
        // three emit the logged-in User.
        return userDataStore.loginWithCalvoRio(snapLoginDetails);
    }

    public Observable<User> loginUserWithFacebook(FacebookLoginDetails facebookLoginDetails) {
        return userDataStore.loginWithFacebook(facebookLoginDetails);
    }

    public Observable<User> loginUserWithGoogle(GoogleLoginDetails googleLoginDetails) {
        return userDataStore.loginWithGoogle(googleLoginDetails);
    }

    // USER MANAGEMENT

    public Observable<User> getUserProfile(AuthToken authToken) {
        return userDataStore.getProfile(authToken);
    }

    public Observable<User> updateUserProfile(AuthToken authToken, User user) {
        return userDataStore.updateProfile(authToken, user);
    }

    /**
     * Emits a String from the store rather than a User, and the profile is not reloaded here.
     */
    public Observable<String> updateUserAvatar(AuthToken authToken, File profileImage) {
        return userDataStore.updateAvatar(authToken, profileImage);
    }

    // WISH LIST

    public Observable<WishList> getUserWishList(AuthToken authToken) {
        // The four wish-list methods each emit a whole WishList rather than a single product,
        // including after an add, remove or highlight change.
        return userDataStore.getWishList(authToken);
    }

    public Observable<WishList> addProductToWishList(AuthToken authToken, Department department, Product product) {
        return userDataStore.addProductToWishList(authToken, department, product);
    }

    public Observable<WishList> removeProductFromWishList(AuthToken authToken, Department department, Product product) {
        return userDataStore.removeProductFromWishList(authToken, department, product);
    }

    public Observable<WishList> updateHighlightedStatusForWishListProduct(AuthToken authToken, Department department, Product product, boolean isHighlighted) {
        return userDataStore.updateHighlightedStatusForWishListProduct(authToken, department, product, isHighlighted);
    }

    // FAVOURITE SUPPLIERS

    public Observable<List<Supplier>> getUsersFavouriteSuppliers(AuthToken authToken, Department department) {
        // Favourites are read per department but added and removed without one.
        return userDataStore.getUsersFavouriteSuppliers(authToken, department);
    }

    public Observable<List<Supplier>> addSupplierToUserFavourites(AuthToken authToken, Supplier supplier) {
        return userDataStore.addSupplierToUserFavourites(authToken, supplier);
    }

    /**
     * Differs from addSupplierToUserFavourites only in which store method it calls; both emit a
     * list of suppliers.
     */
    public Observable<List<Supplier>> addSupplierToUserFavouritesWithExtrapolation(AuthToken authToken, Supplier supplier) {
        return userDataStore.addSupplierToUserFavouritesWithExtrapolation(authToken, supplier);
    }

    public Observable<List<Supplier>> removeSupplierFromUserFavourites(AuthToken authToken, Supplier supplier) {
        return userDataStore.removeSupplierFromUserFavourites(authToken, supplier);
    }

    // NOTIFICATION IDS

    public Observable<Void> attachNotificationId(AuthToken authToken, String notificationId) {
        // Goes to the auth token store, not the user store, though it takes the same AuthToken as
        // the user calls.
        return authTokenDataStore.attachNotificationId(authToken, notificationId);
    }
}
