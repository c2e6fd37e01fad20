/*
 * Shows a holding screen that names the supplier, then hands the product URL to BrowserHelper and
 * closes itself. The launch happens either when the screen is tapped or two seconds after each
 * resume, whichever comes first. The launched flag makes sure only one of those paths acts.
 */
package com.calvorio.fashion.views.product_view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.browser.BrowserHelper;
import com.calvorio.fashion.views.ui.LoadingView;
import com.calvorio.fashion.views.ui.SnapBaseActivity;

public class RedirectActivity extends SnapBaseActivity {
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.redirect_message)
    TextView mRedirectMessage;

    /**
     * Set on the first launch; any later tap or timer callback sees it and does nothing.
     */
    private boolean launched = false;
    /**
     * Created on the UI thread along with the activity, so the delayed callback also runs there.
     */
    private final Handler handler = new Handler();

    public static Intent getIntent(Context context, String supplier, String url) {
        Intent intent = new Intent(context, RedirectActivity.class);

        intent.putExtra("extra_supplier_name", supplier);
        intent.putExtra("extra_url", url);

        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect);
        ButterKnife.bind(this);

        final String templateTitle = getString(R.string.redirect_screen_title);
        // The title template receives the supplier name as its format argument.
        final String title = String.format(templateTitle, getSupplierName());
        mLoadingView.setText(title);

        final String message = getString(R.string.redirect_screen_message);
        mRedirectMessage.setText(message);
    }

    private String getSupplierName() {
        return getIntent().getStringExtra("extra_supplier_name");
    }

    private String getRedirectUrl() {
        return getIntent().getStringExtra("extra_url");
    }

    @OnClick(R.id.redirect_root)
    void onScreenClicked() {
        launchRedirect();
    }

    private void launchRedirect() {
        if (!launched) {
            launched = true;
            BrowserHelper.launchInChromeTabsOrWebView(this, Uri.parse(getRedirectUrl()), getSupplierName());
            // Finishing right after the launch means going back from the browser doesn't return to
            // this screen.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips launching if the activity is already closing, for example when the user
                // backed out during the two-second wait.
                if (!isFinishing()) {
                    launchRedirect();
                }
            }
        }, 2000);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }
}
