/*
 * Opens a web address for the user: in a Custom Tab where a browser takes one, else in
 * WebBrowserActivity under the given title. The tab is asked to keep this app alive through
 * KeepAliveService while it is open.
 */
package com.calvorio.fashion.views.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

public class BrowserHelper {

    private static final String EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    public static void launchInChromeTabsOrWebView(Activity activity, Uri uri, String title) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build();
        customTabsIntent.intent.putExtra(EXTRA_KEEP_ALIVE,
                new Intent().setClassName(activity.getPackageName(), KeepAliveService.class.getName()));
        CustomTabActivityHelper.openCustomTab(activity, customTabsIntent, uri, new WebviewFallback(title));
    }
}
