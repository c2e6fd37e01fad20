/*
 * Checks the REST client against a local server that is started fresh for each test. The test
 * confirms that the base URL property is honoured and that an interceptor supplied through
 * configureFromOkclient sees every request. It also checks that ErrorParsingCallbackWrapper sends
 * a successful token call to onSuccess and a rejected login to onFailure with CLIENT_ERROR.
 */
package com.calvorio.fashion.data_sources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvorio.server.StandInServer;

import io.swagger.client.ApiClient;
import io.swagger.client.api.AuthApi;
import io.swagger.client.model.TokenResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;

/**
 * The app's REST client against the stand-in server: the address setting, the shared HTTP client,
 * and how answers reach an ErrorParsingCallbackWrapper.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorParsingCallbackWrapperTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        // Set before the test creates its ApiClient, and cleared in stopServer so it does not leak
        // into other tests.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void successReachesOnSuccessAndA4xxWithDetailReachesOnFailure() throws IOException {
        final List<String> seen = new ArrayList<>();
        ApiClient apiClient = new ApiClient();
        apiClient.configureFromOkclient(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                seen.add(chain.request().url().encodedPath());
                return chain.proceed(chain.request());
            }
        }).build());
        AuthApi authApi = apiClient.createService(AuthApi.class);

        // The token is fetched first because the login call carries it in its Authorization value.
        Outcome<TokenResponse> token = run(authApi.authTokenPost("calvorio", "android"));
        assertFalse(token.data.getData().getToken().isEmpty());
        assertNull(token.error);

        Outcome<Object> wrongPassword = run(authApi.authLoginPost(
                "Bearer: " + token.data.getData().getToken(), "ada@calvorio.test", "wrong"));
        assertEquals(DataSource.Error.CLIENT_ERROR, wrongPassword.error);
        assertNull(wrongPassword.data);

        // The recorded paths show that both requests went through the supplied client, in order.
        assertEquals("[/v2/auth/token, /v2/auth/login]", seen.toString());
    }

    /**
     * Filled by the callbacks; done lets run() stop polling. On timeout, data and error both stay
     * null.
     */
    private static class Outcome<T> {
        T data;
        DataSource.Error error;
        boolean done;
    }

    /**
     * enqueue is asynchronous and the callbacks are posted to the main looper, which runs only
     * when idled here. So the loop idles until a callback fires or ten seconds pass. The unchecked
     * cast lets one wrapper serve any call type.
     */
    @SuppressWarnings("unchecked")
    private static <T> Outcome<T> run(Call<?> call) {
        final Outcome<T> outcome = new Outcome<>();
        ((Call<Object>) call).enqueue(new ErrorParsingCallbackWrapper<Object>() {
            @Override
            public void onSuccess(Object data) {
                outcome.data = (T) data;
                outcome.done = true;
            }

            @Override
            public void onFailure(DataSource.Error error) {
                outcome.error = error;
                outcome.done = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!outcome.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return outcome;
    }
}
