/*
 * Test helpers shared by the brand screen tests. userManager starts StandIn, initialises the
 * UserManager singleton, signs out any user an earlier test left behind and sets the viewing
 * gender. It has to run before the other helpers, which all go through UserManager.getInstance().
 * signInAda signs in through EmailUserDataSource and logs the returned user in, and signInExpired
 * logs in a locally built user with a token the server rejects. favouriteNames asks BrandsRepo for
 * the current women's favourites and returns their names as a sorted string for direct comparison.
 */
package com.calvorio.fashion.views.brands;

import android.content.Context;

import com.calvorio.fashion.StandIn;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.brands.BrandsRepo;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.user.EmailSignInResponse;
import com.calvorio.fashion.data_sources.user.EmailUserDataSource;
import com.calvorio.fashion.views.user.AuthTokenRevokerManager;
import com.calvorio.fashion.views.user.NotificationPreferences;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.UserRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Test support: the user manager as the app sets it up, signed in through the app's email sign-in. */
public final class BrandsSignIn {

    private BrandsSignIn() {
    }

    public static UserManager userManager(Context context, User.Gender viewingGender) {
        StandIn.start();
        UserManager.initialise(new UserRepository(context), new NotificationPreferences(context),
                new AuthTokenRevokerManager(context));
        UserManager userManager = UserManager.getInstance();
        // The singleton can still hold a login from a previous test, so it is cleared here and
        // every caller starts signed out.
        if (userManager.isUserLoggedIn()) {
            userManager.updateUser(null);
        }
        userManager.setViewingGender(viewingGender);
        return userManager;
    }

    /** Signs in with the stand-in server's seeded user ada (favourites: suppliers 1 and 3). */
    public static User signInAda() throws Exception {
        // The listener may run on another thread, so the user is passed back through an
        // AtomicReference.
        final AtomicReference<User> user = new AtomicReference<>();
        EmailUserDataSource source = new EmailUserDataSource("ada@calvorio.test", "swatch-2026");
        source.registerListener(new DataSourceListener<EmailSignInResponse>() {
            @Override
            public void onDataAvailable(EmailSignInResponse response) {
                user.set(response.getUser());
            }

            @Override
            public void onDataSourceUnavailable(DataSource.Error error) {
                throw new AssertionError("sign in failed: " + error);
            }
        });
        source.request();
        // Waits for the listener to deliver the user. request() does not return it.
        StandIn.idleUntil(() -> user.get() != null);
        // The sign-in response only yields the user. loginUser is what stores it in UserManager,
        // and the other helpers and screens read it from there.
        UserManager.getInstance().loginUser(user.get());
        return user.get();
    }

    /** A signed-in user whose session the server no longer knows. */
    public static void signInExpired() {
        // No request is made. The user is built locally with a token the server does not accept,
        // so any authenticated call made with it fails.
        UserManager.getInstance().loginUser(new User("expired-token", User.Gender.FEMALE, "Ada", "ada@calvorio.test",
                null, null, null, false, 0, 0, 0));
    }

    /** The signed-in user's favourite women's brands as the server has them, sorted by name. */
    public static String favouriteNames() throws Exception {
        final AtomicReference<List<Brand>> favourites = new AtomicReference<>();
        // Always asks for the women's department, whatever viewing gender userManager set.
        new BrandsRepo(ApiManager.getInstance())
                .getBrandsWithFavourites(User.Gender.FEMALE, UserManager.getInstance().getUser())
                .subscribe(zipped -> favourites.set(zipped.favouriteBrands));
        StandIn.idleUntil(() -> favourites.get() != null);
        List<String> names = new ArrayList<>();
        for (Brand brand : favourites.get()) {
            names.add(brand.getName());
        }
        // Sorting makes the result independent of the server's order. List.toString then gives the
        // bracketed, comma-separated form that the tests compare against literals.
        Collections.sort(names);
        return names.toString();
    }
}
