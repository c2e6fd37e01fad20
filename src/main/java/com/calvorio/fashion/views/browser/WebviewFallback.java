/*
 * Fallback for when a custom tab can't open: it launches WebBrowserActivity with the stored string
 * as the toolbar title and the requested uri as the page address.
 */
package com.calvorio.fashion.views.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class WebviewFallback implements CustomTabActivityHelper.CustomTabFallback {

    private final String url;

    public WebviewFallback(String url) {
        this.url = url;
    }

    @Override
    public void openUri(Activity activity, Uri uri) {
        Intent webviewIntent = WebBrowserActivity.getIntent(activity, url, uri.toString());
        activity.startActivity(webviewIntent);
    }
}
