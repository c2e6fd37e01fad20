/*
 * Hosts the brand-editing screen: the activity sets its layout and places a single
 * EditBrandsFragment in the fragment container, and callers build the launch intent with
 * getIntent.
 */
package com.calvorio.fashion.views.brands.brands_edit_screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.ui.SnapBaseActivity;

public class EditBrandsActivity extends SnapBaseActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, EditBrandsActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_brands);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so replacing it again would discard its saved state.
        if (savedInstanceState == null) {
            EditBrandsFragment fragment = EditBrandsFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment, null)
                    .commit();
        }
    }
}
