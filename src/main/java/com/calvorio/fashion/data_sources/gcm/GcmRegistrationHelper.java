package com.calvorio.fashion.data_sources.gcm;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.calvorio.fashion.data_sources.user.register.UserRegisterDataSource;
import com.calvorio.fashion.views.user.UserManager;

import java.io.IOException;

/**
 * Gets the device's push id and sends it to the server for the logged-in user.
 */
public class GcmRegistrationHelper {

    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    /**
     * The push id is fetched and sent off the main thread; the setup counts as done once the
     * server has it.
     */
    public static void registerUserForPushNotifications(Context context, final String authToken) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pushId;
                try {
                    pushId = InstanceID.getInstance(appContext).getToken(GCM_SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
                } catch (IOException e) {
                    return;
                }
                UserManager.getInstance().setNotificationsSetup(UserRegisterDataSource.pushNotificationId(pushId, authToken));
            }
        }).start();
    }

    /**
     * Shown once; Google Play services' own dialog explains how to get or update it.
     */
    public static void showGooglePlayServicesMissingMessage(Activity activity) {
        if (UserManager.getInstance().hasMissingGooglePlayMsgShown()) {
            return;
        }
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int code = availability.isGooglePlayServicesAvailable(activity);
        availability.getErrorDialog(activity, code, PLAY_SERVICES_RESOLUTION_REQUEST).show();
        UserManager.getInstance().setMissingGooglePlayMsgShown(true);
    }
}
