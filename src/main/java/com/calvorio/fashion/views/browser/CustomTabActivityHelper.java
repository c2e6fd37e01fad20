/*
 * Opens an address in a Custom Tab when an installed browser takes Custom Tabs, and otherwise hands
 * it to the caller's fallback (the in-app WebView for this app).
 */
package com.calvorio.fashion.views.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsService;

import java.util.List;

public class CustomTabActivityHelper {

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabFallback fallback) {
        String packageName = findCustomTabsPackage(activity, uri);
        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    /**
     * The first app that both opens the address and offers the Custom Tabs service, or null.
     */
    private static String findCustomTabsPackage(Activity activity, Uri uri) {
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> browsers = pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri), 0);
        for (ResolveInfo info : browsers) {
            Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            service.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(service, 0) != null) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }

    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }
}
