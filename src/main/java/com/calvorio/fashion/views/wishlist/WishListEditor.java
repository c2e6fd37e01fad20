/*
 * Activity that inflates activity_wish_list_editor, installs the layout's toolbar as its support
 * action bar and turns on title display. The static getIntent builds an explicit intent for
 * starting it.
 */
package com.calvorio.fashion.views.wishlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.ui.SnapBaseActivity;

public class WishListEditor extends SnapBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list_editor);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This must run before getSupportActionBar below, so that the returned action bar is
        // backed by this toolbar.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, WishListEditor.class);
    }
}
