/*
 * Static helpers that ask the PackageManager about the calling app's own package. getActivities
 * and getPermissions both go through packageInfo with the flag that fills the array they read, and
 * they return an empty list rather than null when the package or that array is missing.
 */
package com.lanviza.viewtrack;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app's own activities, requested permissions and icon from the package manager.
 */
public class AppInfo {

    public static List<String> getActivities(Context context) {
        List<String> names = new ArrayList<String>();
        PackageInfo info = packageInfo(context, PackageManager.GET_ACTIVITIES);
        // The array can still be null, for example when the package declares no activities, so
        // both checks are needed.
        if (info != null && info.activities != null) {
            for (ActivityInfo activity : info.activities) {
                names.add(activity.name);
            }
        }
        return names;
    }

    public static List<String> getPermissions(Context context) {
        List<String> names = new ArrayList<String>();
        PackageInfo info = packageInfo(context, PackageManager.GET_PERMISSIONS);
        if (info != null && info.requestedPermissions != null) {
            for (String permission : info.requestedPermissions) {
                names.add(permission);
            }
        }
        return names;
    }

    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    private static PackageInfo packageInfo(Context context, int flags) {
        try {
            // Looks up the context's own package name, so NameNotFoundException is unexpected; it
            // is still turned into null, which the callers check for.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
