/*
 * Declares the user-account contract. It offers three login routes that each yield a User,
 * recovery and verification emails, and registration. It also covers profile and avatar updates
 * and editing of favourite suppliers and the wish list. Every profile, favourites and wish-list
 * call takes an AuthToken to identify the session. Add and remove calls emit a supplier list or
 * WishList rather than Void.
 */
package com.calvorio.sdk.data_stores;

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

import java.io.File;
import java.util.List;

import rx.Observable;

public interface UserDataStore {

    // Authentication
    Observable<User> loginWithFacebook(FacebookLoginDetails facebookLoginDetails);
    Observable<User> loginWithGoogle(GoogleLoginDetails googleLoginDetails);
    Observable<User> loginWithCalvoRio(SnapLoginDetails snapLoginDetails);

    /**
     * Both email calls take a plain address and emit Void, so subscribers learn only of completion
     * or error.
     */
    Observable<Void> sendRecoveryEmail(String emailAddress);
    Observable<Void> sendVerificationEmail(String emailAddress);

    /**
     * Registration needs an AuthToken as well as the RegistrationInfo, and it answers with a
     * UserRegisterResponse rather than a User.
     */
    Observable<UserRegisterResponse> registerUser(AuthToken authToken, RegistrationInfo registrationInfo);

    // Profile
    Observable<User> getProfile(AuthToken authToken);
    Observable<User> updateProfile(AuthToken authToken, User user);

    Observable<String> updateAvatar(AuthToken authToken, File avatarFile);

    // Favourite Suppliers
    Observable<List<Supplier>> getUsersFavouriteSuppliers(AuthToken authToken, Department department);
    Observable<List<Supplier>> addSupplierToUserFavourites(AuthToken authToken, Supplier supplier);
    Observable<List<Supplier>> addSupplierToUserFavouritesWithExtrapolation(AuthToken authToken, Supplier supplier);
    Observable<List<Supplier>> removeSupplierFromUserFavourites(AuthToken authToken, Supplier supplier);

    // WishList
    Observable<WishList> getWishList(AuthToken authToken);
    /**
     * Wish-list edits name both a Department and a Product, while getWishList takes only the
     * token.
     */
    Observable<WishList> addProductToWishList(AuthToken authToken, Department department, Product product);
    Observable<WishList> removeProductFromWishList(AuthToken authToken, Department department, Product product);
    Observable<WishList> updateHighlightedStatusForWishListProduct(AuthToken authToken, Department department, Product product, boolean highlighted);

}
