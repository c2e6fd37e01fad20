package com.calvorio.fashion.views.product_view;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.models.wishlist.WishList;
import com.calvorio.fashion.data_sources.products.BrowseProductLoader;
import com.calvorio.fashion.data_sources.products.ProductsRepo;
import com.calvorio.fashion.data_sources.snaps.UserSnapsDataStore;
import com.calvorio.fashion.data_sources.user.EmailSignInResponse;
import com.calvorio.fashion.data_sources.user.EmailUserDataSource;
import com.calvorio.fashion.data_sources.wishlist.WishListDataSource;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;
import com.calvorio.fashion.views.user.AuthTokenRevokerManager;
import com.calvorio.fashion.views.user.NotificationPreferences;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.UserRepository;
import com.calvorio.fashion.views.wishlist.WishListManager;
import com.calvorio.server.StandInServer;
import com.facebook.FacebookSdk;
import com.squareup.leakcanary.internal.LeakCanaryInternals;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

import rx.functions.Action1;

/** Test support: the stand-in server, waits on the main looper, and sign-in as its seeded user. */
public final class StandIn {

    private StandIn() {
    }

    /** What the app's application class does at start for the Facebook SDK, which the screens log to. */
    public static void initFacebook() {
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    /** A fresh server per test (the app reads calvorio.api.url each time it makes a service). */
    public static StandInServer start() {
        StandInServer server = StandInServer.start(0);
        System.setProperty("calvorio.api.url", server.baseUrl());
        initFacebook();
        Context context = RuntimeEnvironment.getApplication();
        UserManager.initialise(new UserRepository(context), new NotificationPreferences(context),
                new AuthTokenRevokerManager(context));
        if (UserManager.getInstance().isUserLoggedIn()) {
            UserManager.getInstance().updateUser(null);
        }
        WishListManager.getInstance().invalidateCache();
        return server;
    }

    /**
     * Stops the server and drops what the app's start set up process-wide on this test's application
     * (as TestSnapApp does before a start), so a later test in the JVM starts afresh.
     */
    public static void stop(StandInServer server) {
        server.stop();
        LeakCanaryInternals.installedRefWatcher = null;
        clear(Picasso.class, "singleton");
        clear(UserManager.class, "instance");
        clear(UserSnapsDataStore.class, "instance");
    }

    /** Stops the server and signs the seeded user out again, for tests that do not start the app. */
    public static void stopSignedOut(StandInServer server) {
        server.stop();
        if (UserManager.getInstance().isUserLoggedIn()) {
            UserManager.getInstance().updateUser(null);
        }
    }

    private static void clear(Class<?> type, String staticField) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void await(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!done.call()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the seeded verified user in through the app's email sign-in source. */
    public static User signIn() {
        final AtomicReference<EmailSignInResponse> answer = new AtomicReference<>();
        EmailUserDataSource source = new EmailUserDataSource("ada@calvorio.test", "swatch-2026");
        source.registerListener(new DataSourceListener<EmailSignInResponse>() {
            @Override
            public void onDataAvailable(EmailSignInResponse data) {
                answer.set(data);
            }

            @Override
            public void onDataSourceUnavailable(DataSource.Error error) {
                fail("sign-in failed: " + error);
            }
        });
        source.request();
        await(() -> answer.get() != null);
        UserManager.getInstance().loginUser(answer.get().getUser());
        return answer.get().getUser();
    }

    /** The first page of the women's department as the browse list loads it. */
    public static List<ProductDetail> browse() {
        final AtomicReference<List<ProductDetail>> products = new AtomicReference<>();
        new BrowseProductLoader(new ProductsRepo(ApiManager.createProductsApi(), ApiManager.createSearchApi()),
                ProductFilter.createBaseProductFilter(User.Gender.FEMALE)).getProducts(0)
                .subscribe(new Action1<ProductLoader.ProductLoaderResponse>() {
                    @Override
                    public void call(ProductLoader.ProductLoaderResponse response) {
                        products.set(response.getProducts());
                    }
                });
        await(() -> products.get() != null);
        return products.get();
    }

    /** The user's wish list as the server now holds it, read by a fresh data source. */
    public static WishList wishList(User user) {
        final AtomicReference<WishList> list = new AtomicReference<>();
        WishListDataSource source = new WishListDataSource(user.getAuthToken());
        source.registerListener(new DataSourceListener<WishList>() {
            @Override
            public void onDataAvailable(WishList data) {
                list.set(data);
            }

            @Override
            public void onDataSourceUnavailable(DataSource.Error error) {
                fail("wish list failed: " + error);
            }
        });
        source.request();
        await(() -> list.get() != null);
        return list.get();
    }
}
