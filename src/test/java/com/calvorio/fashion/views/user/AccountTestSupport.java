package com.calvorio.fashion.views.user;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.snaps.UserSnapsDataStore;
import com.calvorio.fashion.data_sources.user.EmailSignInResponse;
import com.calvorio.fashion.data_sources.user.EmailUserDataSource;
import com.calvorio.server.StandInServer;
import com.facebook.FacebookSdk;
import com.squareup.leakcanary.internal.LeakCanaryInternals;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in server once per test class and points the app at it; waits for the app's
 * network answers, which arrive on the main looper; forgets the app's process-wide singletons between tests.
 */
public abstract class AccountTestSupport {
    public static final String EMAIL = "ada@calvorio.test";
    public static final String PASSWORD = "swatch-2026";
    protected static StandInServer server;
    private static String otherApiUrl;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0);
        otherApiUrl = System.setProperty("calvorio.api.url", server.baseUrl());
    }

    /** Stops the server and gives the address setting back as it was. */
    @AfterClass
    public static void stopServer() {
        server.stop();
        if (otherApiUrl == null) {
            System.clearProperty("calvorio.api.url");
        } else {
            System.setProperty("calvorio.api.url", otherApiUrl);
        }
    }

    /**
     * What the app's start (SnapApp) sets up for these screens, in case it has not: the user
     * manager and the Facebook SDK (whose own background calls are dropped here).
     */
    @Before
    public void setUpAppStart() {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.initialise(new UserRepository(app), new NotificationPreferences(app), new AuthTokenRevokerManager(app));
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setExecutor(new Executor() {
                @Override
                public void execute(Runnable command) {
                }
            });
            FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
            FacebookSdk.sdkInitialize(app);
        }
    }

    /** Forgets the process-wide singletons the app's start sets up, so the next start sets them again. */
    @After
    public void forgetAppSingletons() throws Exception {
        forget(UserManager.class, "instance");
        forget(Picasso.class, "singleton");
        forget(UserSnapsDataStore.class, "instance");
        forget(LeakCanaryInternals.class, "installedRefWatcher");
    }

    private static void forget(Class<?> owner, String field) throws Exception {
        Field singleton = owner.getDeclaredField(field);
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Runs the main looper until the condition holds (or fails after 10 s). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the seeded user in through the app's own email sign-in data source. */
    public static void signInSeededUser() {
        EmailUserDataSource dataSource = new EmailUserDataSource(EMAIL, PASSWORD);
        dataSource.registerListener(new DataSourceListener<EmailSignInResponse>() {
            @Override
            public void onDataAvailable(EmailSignInResponse data) {
                UserManager.getInstance().loginUser(data.getUser());
            }

            @Override
            public void onDataSourceUnavailable(DataSource.Error error) {
                fail("sign in failed: " + error);
            }
        });
        dataSource.request();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().isUserLoggedIn();
            }
        });
    }

    /** The HTTP status the server answers a profile request made with this token. */
    public static int profileStatus(String token) {
        Request request = new Request.Builder().url(server.baseUrl() + "user/profile")
                .header("Authorization", "Bearer: " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar shown in the view tree, or null. */
    public static String snackbarText(View root) {
        View text = root.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }
}
