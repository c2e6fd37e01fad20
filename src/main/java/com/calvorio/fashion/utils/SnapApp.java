/*
 * Application class that sets up process-wide services at start-up and keeps the onboarding flag.
 * onCreate builds one OkHttp client and hands it to both the Picasso image loader and ApiManager's
 * cache setup. It then initialises user management, database cleanup, the snaps store and the
 * analytics SDKs; all of this is skipped inside LeakCanary's analyzer process. When offline, the
 * client serves cached responses up to a week stale, and it forces a ten-minute max-age on a fixed
 * set of API paths. The analytics component is built lazily and can be replaced for tests.
 */
package com.calvorio.fashion.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.flurry.android.FlurryAgent;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.calvorio.fashion.BuildConfig;
import com.calvorio.fashion.dagger.AnalyticsComponent;
import com.calvorio.fashion.dagger.DaggerAnalyticsComponent;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.DatabaseManager;
import com.calvorio.fashion.data_sources.snaps.UserSnapsDataStore;
import com.calvorio.fashion.views.user.AuthTokenRevokerManager;
import com.calvorio.fashion.views.user.NotificationPreferences;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.UserRepository;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SnapApp extends Application {
    public static final String PACKAGE_NAME = "com.calvorio.fashion";

    /**
     * Log messages from this class carry ApiManager's simple name as their tag.
     */
    private static final String logTag = ApiManager.class.getSimpleName();

    private AnalyticsComponent analyticsComponent;

    public static SnapApp getInstance(Context context) {
        return (SnapApp) context.getApplicationContext();
    }

    private static final String PREF_KEY_IS_FIRST_LAUNCH = "pref_key_is_first_launch";
    /**
     * Package-private and static, so code in the same package can set it. It is not persisted and
     * reverts to false when the process restarts.
     */
    static boolean skipOnboardingCheck = false;

    public static boolean shouldShowOnboarding(Context context) {
        // When set, onboarding is shown once without consulting the stored preference.
        if (skipOnboardingCheck) {
            skipOnboardingCheck = false;
            return true;
        }

        SharedPreferences prefs = context.getSharedPreferences("shared_prefs_key", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install shows onboarding until onboardingComplete writes
        // false under the same key in the same file.
        return prefs.getBoolean(PREF_KEY_IS_FIRST_LAUNCH, true);
    }

    public static void onboardingComplete(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("shared_prefs_key", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_KEY_IS_FIRST_LAUNCH, false);
        edit.apply();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes from secondary dex files load during the
        // rest of start-up.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // LeakCanary runs its heap analysis in a separate process that also creates this
        // Application. This check keeps that process from initialising crash reporting, networking
        // and analytics.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            setupLeakCanary();
            Fabric.with(this, new Crashlytics());

            // Created once and shared by Picasso and ApiManager, so image and API requests use the
            // same interceptors and disk cache.
            OkHttpClient okHttpClient = createHttpClient(this);
            setupPicasso(okHttpClient);
            UserManager.initialise(new UserRepository(this), new NotificationPreferences(this), new AuthTokenRevokerManager(this));
            DatabaseManager.cleanup(this);
            UserSnapsDataStore.initialise(this);
            ApiManager.setupCache(okHttpClient);
            initFlurry();
            initFacebookSdk();
        }
    }

    private static OkHttpClient createHttpClient(final Application application) {
        // The offline interceptor is an application interceptor, so it can change the request
        // before the cache is consulted. The header interceptor is a network interceptor, so it
        // only sees responses that came from the server.
        return new OkHttpClient.Builder()
            .addInterceptor(offlineCacheInterceptor(application))
            .addNetworkInterceptor(cacheHeaderInterceptor())
            .cache(createCache(application))
            .build();
    }

    private static Interceptor cacheHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                Response.Builder builder = response.newBuilder();

                if (isCacheableRequest(response.request())) {
                    CacheControl cacheControl = new CacheControl.Builder().maxAge(10, TimeUnit.MINUTES).build();
                    builder.removeHeader("Pragma");
                    builder.header("Cache-Control", cacheControl.toString());
                }
                return builder.build();
            }
        };
    }

    private static Interceptor offlineCacheInterceptor(final Context context) {
        return new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                if (!NetworkUtils.isConnectedToNetwork(context)) {
                    // With no connection, a max-stale of seven days lets OkHttp answer from cache
                    // entries up to a week past their expiry. Online requests go out unmodified.
                    CacheControl cacheControl = new CacheControl.Builder().maxStale(7, TimeUnit.DAYS).build();
                    request = request.newBuilder()
                        .cacheControl(cacheControl)
                        .build();
                }

                return chain.proceed(request);
            }
        };
    }

    private static boolean isCacheableRequest(Request request) {
        final Set<String> paths = new HashSet<>(Arrays.asList(
            "/search/colour",
            "/search/similar",
            "/products/browse",
            "/suppliers",
            "/categories"
        ));
        // Drops the first three characters, a leading "/v2", before matching. For example,
        // "/v2/products/42/complementing" becomes "/products/42/complementing" and matches the
        // pattern.
        String path = request.url().encodedPath().substring("/v2".length());
        return paths.contains(path)
            || path.matches("/products/\\d+/complementing");
    }

    private static Cache createCache(final Application application) {
        Cache cache = null;
        try {
            // If creation fails, the cache stays null and OkHttp then runs without a disk cache.
            cache = new Cache(new File(application.getCacheDir(), "okhttp-cache"), cacheSizeBytes());
        } catch (Exception e) {
            Log.d(logTag, "Could not create cache");
        }
        return cache;
    }

    private static long cacheSizeBytes() {
        // Uses a sixteenth of the VM's maximum heap; for example, a 256 MiB heap gives a 16 MiB
        // disk cache.
        final int memClass = (int) Runtime.getRuntime().maxMemory();
        final int cacheSize = memClass / 16;
        return cacheSize;
    }

    private void setupLeakCanary() {
        LeakCanary.install(this);
    }

    public AnalyticsComponent getAnalyticsComponent() {
        // Built on first use unless setTestComponent has already installed a replacement.
        if (analyticsComponent == null) {
            analyticsComponent = DaggerAnalyticsComponent.builder().build();
        }
        return analyticsComponent;
    }

    public void setTestComponent(AnalyticsComponent component) {
        this.analyticsComponent = component;
    }


    private void initFacebookSdk() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
        FacebookSdk.setIsDebugEnabled(false);
    }

    private void initFlurry() {
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.setLogEvents(true);

        if (BuildConfig.BUILD_TYPE.equals("release")) {
            FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        } else {
            FlurryAgent.init(this, "debug_key");
        }
    }

    private void setupPicasso(OkHttpClient client) {
        Picasso.Builder builder = new Picasso.Builder(this);
        builder.downloader(new OkHttp3Downloader(client));
        // Picasso throws if a singleton instance already exists, so this must run only once per
        // process and before any other code obtains Picasso's default instance.
        Picasso.setSingletonInstance(builder.build());
    }
}
