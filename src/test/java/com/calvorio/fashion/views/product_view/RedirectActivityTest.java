/*
 * Checks where the redirect screen sends the user, under Robolectric. Each test builds the
 * activity from RedirectActivity.getIntent and reads the next activity it started from its shadow.
 * The target depends only on what the shadow package manager resolves: with nothing registered,
 * WebBrowserActivity gets the URL and title as extras. With a browser that also offers a Custom
 * Tabs service, an ACTION_VIEW intent bound to that browser's package is started. Pausing holds
 * back the automatic redirect until resume.
 */
package com.calvorio.fashion.views.product_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.customtabs.CustomTabsService;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.browser.WebBrowserActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** The redirect screen names the supplier, then opens the shop's page in a Custom Tab or the WebView. */
@RunWith(RobolectricTestRunner.class)
public class RedirectActivityTest {

    /**
     * Each test compares this value exactly, query string included, so the URL must reach the
     * started intent unchanged.
     */
    private static final String URL = "https://shop.example/p/1001?utm_source=exampleapp";

    /**
     * Shared by the two tap tests. The Facebook SDK is initialised before setup because the screen
     * logs to it. A click on the root view triggers the redirect at once, and the asserted
     * isFinishing shows the screen closes itself after starting the target.
     */
    private RedirectActivity tapRedirect() {
        Intent intent = RedirectActivity.getIntent(RuntimeEnvironment.getApplication(), "Rosa Atelier", URL);
        StandIn.initFacebook();
        ActivityController<RedirectActivity> controller = Robolectric.buildActivity(RedirectActivity.class, intent).setup();
        RedirectActivity activity = controller.get();
        activity.findViewById(R.id.redirect_root).performClick();
        // lets ButterKnife's debouncing listener take clicks again
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void withoutCustomTabsBrowserOpensTheWebView() {
        RedirectActivity activity = tapRedirect();

        // No resolve info is registered here, so no Custom Tabs browser is found and the WebView
        // screen is the target.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(URL, started.getStringExtra("web_page_url_string_extra"));
        assertEquals("Rosa Atelier", started.getStringExtra("browser_title_string_extra"));
    }

    @Test
    public void theTimerWaitsWhileTheScreenIsPausedAndRunsAgainOnResume() {
        Intent intent = RedirectActivity.getIntent(RuntimeEnvironment.getApplication(), "Rosa Atelier", URL);
        StandIn.initFacebook();
        ActivityController<RedirectActivity> controller = Robolectric.buildActivity(RedirectActivity.class, intent).setup();
        // Nothing may start during 3 idle seconds while paused. After resume, the same 3 seconds
        // is enough for the delayed redirect to fire.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(WebBrowserActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withCustomTabsBrowserOpensACustomTab() {
        // One package is registered both as a handler for viewing this URL and as a Custom Tabs
        // service. The asserted package of the started intent shows that the screen picks that
        // browser.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)), browser);
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new ServiceInfo();
        tabs.serviceInfo.packageName = "com.example.browser";
        tabs.serviceInfo.name = "com.example.browser.Tabs";
        pm.addResolveInfoForIntent(new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
                .setPackage("com.example.browser"), tabs);

        RedirectActivity activity = tapRedirect();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(URL), started.getData());
        assertEquals("com.example.browser", started.getPackage());
    }
}
