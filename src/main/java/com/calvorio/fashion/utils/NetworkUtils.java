/*
 * Classifies network failures into DataSource.Error values, either from a thrown exception or from
 * an HTTP status code. It also checks whether the device has an active connection and treats any
 * response code other than 200 as a new user.
 */
package com.calvorio.fashion.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvorio.fashion.data_sources.DataSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

public class NetworkUtils {

    public static DataSource.Error getErrorTypeFromThrowable(Throwable t) {

        DataSource.Error error;

        // SocketTimeoutException is itself an IOException, so it must be tested first, or timeouts
        // would be reported as NO_NETWORK_CONNECTION.
        if (t instanceof SocketTimeoutException) {
            error = DataSource.Error.CONNECTION_TIMEOUT;
        } else if (t instanceof IOException) {
            error = DataSource.Error.NO_NETWORK_CONNECTION;
        } else {
            error = DataSource.Error.UNKNOWN_ERROR;
        }

        return error;
    }

    public static DataSource.Error getErrorTypeFromStatusCode(int statusCode) {
        DataSource.Error error;

        // Only 4xx and 5xx codes are classified. For example, 404 gives CLIENT_ERROR, 503 gives
        // SERVER_ERROR, and 302 or 200 give UNKNOWN_ERROR.
        if (statusCode >= 400 && statusCode < 500) {
            error = DataSource.Error.CLIENT_ERROR;
        } else if (statusCode >= 500 && statusCode < 600) {
            error = DataSource.Error.SERVER_ERROR;
        } else {
            error = DataSource.Error.UNKNOWN_ERROR;
        }

        return error;
    }

    /**
     * Any response code other than 200 (OK) constitutes a new user.
     *
     * @param code the HTTP response code from the server.
     * @return true if the code is anything other than 200.
     */
    public static boolean isNewUser(int code){
        return code != HttpURLConnection.HTTP_OK;
    }

    public static boolean isConnectedToNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected, and no active network gives
        // false.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        return isConnected;
    }

}
