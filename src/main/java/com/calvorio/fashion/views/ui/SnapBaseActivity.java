/*
 * Base activity that reports app activation and deactivation to the Facebook events logger on
 * resume and pause. It keeps the toolbar passed as the action bar and hides its default title. It
 * also lets attached fragments handle back presses and relays activity results to every fragment.
 */
package com.calvorio.fashion.views.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.calvorio.fashion.R;
import com.calvorio.fashion.views.navigation.OnBackButtonPressedListener;

import java.util.List;

public class SnapBaseActivity extends AppCompatActivity {
    private Toolbar toolbar;

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // Stored for setToolbarTitle, which needs setSupportActionBar to have been called first.
        this.toolbar = toolbar;
        configureActionBar();
    }

    protected void configureActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    protected void showActionBarBackButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void setToolbarTitle(String title) {
        // A custom toolbar_title view in the toolbar layout is preferred; without one, the
        // toolbar's own title is used.
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);

        if (textView != null) {
            textView.setText(title);
        } else {
            toolbar.setTitle(title);
        }
    }

    /**
     * Fragments are asked in list order, and the first one that returns true ends the search. It
     * returns false if none of them handles the press.
     */
    protected boolean allowActiveFragmentsHandleBackPress() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null && fragmentManager.getFragments() != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof OnBackButtonPressedListener && fragment.isAdded()) {
                    if (((OnBackButtonPressedListener) fragment).handleBackPressed()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed to each non-null top-level fragment, because the list can hold null
        // entries.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
