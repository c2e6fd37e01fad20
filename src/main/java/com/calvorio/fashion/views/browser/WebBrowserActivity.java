/*
 * Shows one web page in an in-app WebView under a titled toolbar, with a progress bar. getIntent
 * packs the title and address as extras that onCreate reads back. Setup order matters because the
 * WebView's progress callback uses the bar found just before it. WebView history is saved with the
 * activity state and restored on recreation instead of reloading, and back steps through that
 * history before closing.
 */
package com.calvorio.fashion.views.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.ui.SnapBaseActivity;

import java.util.Locale;

@SuppressWarnings("deprecation")
public class WebBrowserActivity extends SnapBaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String title;

    public static Intent getIntent(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebBrowserActivity.class);
        intent.putExtra("browser_title_string_extra", title);
        intent.putExtra("web_page_url_string_extra", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_browser);

        String webUrl = getIntent().getStringExtra("web_page_url_string_extra");
        title = getIntent().getStringExtra("browser_title_string_extra");

        // Must run before initWebView, because the progress callback installed there uses
        // progressBar, which stays null until this call.
        findProgressBar();
        initWebView(webUrl, savedInstanceState);
        setupToolbar(title);
        applyLayoutBackground();
    }

    private void applyLayoutBackground() {
        findViewById(R.id.browser_layout).setBackgroundColor(getResources().getColor(R.color.toolbar_bg_light));
    }

    private void findProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.progress_indicator);
    }

    private void initWebView(String webUrl, Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every update shows the bar again, so a later page load makes it visible after an
                // earlier one hid it. For example, 40 shows the bar at 40, and 100 sets it full
                // and then hides it.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        configureWebSettings();
        // On first creation the Intent's address is loaded. After recreation the saved
        // back/forward history is restored instead, keeping the page the user had reached.
        if (savedInstanceState == null) {
            webView.loadUrl(webUrl);
        } else {
            webView.restoreState(savedInstanceState);
        }
    }

    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Together with wide viewport and overview mode, an initial scale of 1 percent starts the
        // page zoomed out as far as the WebView allows.
        webView.setInitialScale(1);
    }

    private void setupToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Upper-casing uses the UK locale rather than the device locale, so the title's letters
        // don't change with the user's language setting.
        title = title.toUpperCase(Locale.UK);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes WebView history into the Bundle that onCreate later receives, which is what lets
        // initWebView restore instead of reload.
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web_browser, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
            // The up arrow and the done action both close the screen outright, skipping any page
            // history, unlike the back button.
            case R.id.action_done:
                finish();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);

        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
