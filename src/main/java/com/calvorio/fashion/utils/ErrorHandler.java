/*
 * Turns DataSource errors and fixed failure cases into user-facing text, shown either as Toasts or
 * as Snackbars attached to the activity's content view. Two mappings exist:
 * getFormSubmitErrorMessage returns a resolved string and lets the caller supply the client-error
 * text, while getErrorMessageStringRes returns a resource id. Both mappings fall back to a generic
 * unknown-error message for values they do not single out.
 */
package com.calvorio.fashion.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.support.design.widget.Snackbar;
import android.widget.Toast;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.DataSource;

/**
 * Utility class for displaying errors.
 */
public class ErrorHandler {

    public static void showImageLoadErrorToast(Activity activity) {
        Toast.makeText(activity, R.string.error_loading_image, Toast.LENGTH_LONG).show();
    }

    public static void showDefaultNetworkErrorToast(Activity activity) {
        Toast.makeText(activity, getDefaultNetworkErrorMessage(activity.getResources()), Toast.LENGTH_LONG).show();
    }

    public static void showDefaultNetworkError(Activity activity) {
        displayError(activity, getDefaultNetworkErrorMessage(activity.getResources()), Snackbar.LENGTH_SHORT);
    }

    public static void showImageSaveErrorToast(Activity activity) {
        Toast.makeText(activity, R.string.error_saving_image, Toast.LENGTH_LONG).show();
    }

    public static void showImageSaveError(Activity activity) {
        displayError(activity, R.string.error_saving_image, Snackbar.LENGTH_LONG);
    }

    /**
     * NO_NETWORK_CONNECTION and CONNECTION_TIMEOUT share the network message, and CLIENT_ERROR
     * resolves the caller's resource id. Every other value, such as SERVER_ERROR, falls to the
     * def_unknown_error_user_message text.
     */
    public static String getFormSubmitErrorMessage(Resources res, DataSource.Error error, int defaultClientErrorString) {
        String errMsg;

        switch (error) {
            case NO_NETWORK_CONNECTION:
            case CONNECTION_TIMEOUT:
                errMsg = getDefaultNetworkErrorMessage(res);
                break;
            case CLIENT_ERROR:
                errMsg = res.getString(defaultClientErrorString);
                break;
            default:
                errMsg = res.getString(R.string.def_unknown_error_user_message);
                break;
        }

        return errMsg;
    }

    /**
     * Anchors the Snackbar to android.R.id.content, the activity's root content view, so callers
     * need not pass a view. length is a Snackbar duration constant such as Snackbar.LENGTH_SHORT.
     */
    public static void displayError(Activity activity, String message, int length) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, length);
        snackbar.show();
    }

    public static void displayError(Activity activity, int stringRes, int length) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), stringRes, length);
        snackbar.show();
    }

    public static String getDefaultNetworkErrorMessage(Resources resources) {
        return resources.getString(R.string.def_network_connectivity_error_user_message);
    }


    /**
     * @return the message string for the given {@link DataSource.Error} object.
     */
    public static int getErrorMessageStringRes(DataSource.Error error) {

        int messageStringRes;

        // Only NO_NETWORK_CONNECTION gets the tap-to-refresh message. CONNECTION_TIMEOUT and every
        // other error use the default string.
        switch (error) {
            case NO_NETWORK_CONNECTION:
                messageStringRes = R.string.tap_to_refresh_network_error_message;
                break;
            default:
                messageStringRes = getDefaultErrorString();
                break;
        }

        return messageStringRes;
    }

    /**
     * @return the default error message string resource.
     */
    public static int getDefaultErrorString() {
        return R.string.unknown_error_user_message;
    }
}
