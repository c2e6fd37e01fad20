/*
 * Answers a request object by posting session details back through the API client. handleRequest
 * checks which keys are present. sendSessionInfo then builds form parameters carrying the current
 * session token, optionally adds the activity and permission lists and a rendered app icon, and
 * posts them.
 */
package com.lanviza.session;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.lanviza.a.ApiClient;
import com.lanviza.a.RequestHandler;
import com.lanviza.network.http.FormParams;
import com.lanviza.network.http.ResponseCallback;
import com.lanviza.viewtrack.AppInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionInfoRequest extends RequestHandler {
    private final ApiClient apiClient;

    public SessionInfoRequest(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void handleRequest(Context context, JSONObject request) {
        // Only the presence of a key matters and its value is never read, so a key mapped to false
        // still counts as a request.
        boolean requestBuildInfo = request.has("requestBuildInfo");
        boolean requestAppIcon = request.has("requestAppIcon");
        // With neither key present, nothing is posted at all.
        if (requestBuildInfo || requestAppIcon) {
            sendSessionInfo(context, requestBuildInfo, requestAppIcon);
        }
    }

    private void sendSessionInfo(Context context, boolean sendActivities, boolean sendIcon) {
        FormParams params = new FormParams();
        params.put("sessionToken", this.apiClient.getSession().getToken());
        if (sendActivities) {
            params.put("activities", new JSONArray(AppInfo.getActivities(context)).toString());
            params.put("permissions", new JSONArray(AppInfo.getPermissions(context)).toString());
        }
        if (sendIcon) {
            byte[] iconData = captureAppIcon(context);
            // A missing or failed icon only leaves the icon part out; the rest of the form is
            // still posted.
            if (iconData != null) {
                params.putFile("icon", new ByteArrayInputStream(iconData), "icon.jpeg", "image/png");
            }
        }
        this.apiClient.getRequests().post(params, new ResponseCallback());
    }

    /**
     * Renders the icon drawable at its intrinsic size onto a new ARGB bitmap and PNG-compresses
     * it. It returns null when there is no icon or when anything throws, including out-of-memory.
     * A drawable with no intrinsic size reports -1, which makes createBitmap throw and so also
     * gives null.
     */
    private byte[] captureAppIcon(Context context) {
        byte[] app_icon = null;
        try {
            Drawable icon = AppInfo.getAppIcon(context);
            if (icon == null) {
                return null;
            }
            Bitmap bmp = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            // Bounds must be set before draw; otherwise the drawable paints into its default empty
            // bounds and the bitmap stays blank.
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (Throwable th) {
            return app_icon;
        }
    }
}
