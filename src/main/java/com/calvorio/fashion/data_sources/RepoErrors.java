/*
 * Translates network exceptions into the app's own exception types and then into DataSource.Error
 * values, so callers can show a failure category.
 */
package com.calvorio.fashion.data_sources;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class RepoErrors {

    public static class NoNetworkException extends Exception {

    }

    public static class ClientSideException extends Exception {

    }

    public static class ConnectionTimeoutException extends Exception {

    }

    public static Throwable mapFromRetrofitException(Exception e) {
        // The timeout check must come first, because SocketTimeoutException is itself an
        // IOException and would otherwise map to NoNetworkException.
        if (e instanceof SocketTimeoutException) {
            return new ConnectionTimeoutException();
        }
        else if (e instanceof IOException) {
            return new NoNetworkException();
        }

        // Any other exception becomes a java.lang.UnknownError.
        return new UnknownError();
    }

    /**
     * Nothing here maps to SERVER_ERROR; every unmatched type, UnknownError included, gives
     * UNKNOWN_ERROR.
     */
    public static DataSource.Error mapToDataSourceError(Throwable throwable) {
        if (throwable instanceof NoNetworkException) {
            return DataSource.Error.NO_NETWORK_CONNECTION;
        }
        else if (throwable instanceof ClientSideException) {
            return DataSource.Error.CLIENT_ERROR;
        }
        else if (throwable instanceof ConnectionTimeoutException) {
            return DataSource.Error.CONNECTION_TIMEOUT;
        }

        return DataSource.Error.UNKNOWN_ERROR;
    }

}
