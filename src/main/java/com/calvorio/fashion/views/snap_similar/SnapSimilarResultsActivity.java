/*
 * Activity that hosts the colour or shape matches screen. getIntent packs the snapped product and
 * a result type into the intent. onCreate inflates a single fragment container and, on first
 * creation only, builds a SnapSimilarResultsView from those extras. Later screens are pushed into
 * the same container through pushFragment with a back-stack entry, and back presses reach the
 * active fragments first.
 */
package com.calvorio.fashion.views.snap_similar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.ui.SnapBaseActivity;

/**
 * Activity containing fragment view for "Colour matches" and "Shape matches".
 */
public class SnapSimilarResultsActivity extends SnapBaseActivity implements NavBarFragment.FragmentNavigation {

    public static Intent getIntent(Context context,
                                   ProductDetail snappedProduct, int resultType) {
        Intent intent = new Intent(context, SnapSimilarResultsActivity.class);
        intent.putExtra("extra_product", snappedProduct);
        intent.putExtra("extra_results_type", resultType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        // On recreation the fragment manager restores the earlier fragment itself, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            addResultsFragment();
        }
    }

    private void addResultsFragment() {
        ProductDetail snappedProduct = getIntent().getParcelableExtra("extra_product");
        // A missing extra yields -1, which the results screen treats as shape matches and which
        // its list view rejects with an IllegalStateException.
        int resultType = getIntent().getIntExtra("extra_results_type", -1);

        Fragment resultsFragment = SnapSimilarResultsView.newInstance(snappedProduct, resultType);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, resultsFragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Fall back to the default back handling if no active fragment handled the back press.
        if (!super.allowActiveFragmentsHandleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void pushFragment(Fragment fragment) {
        // Replacing rather than adding keeps one visible fragment, and addToBackStack lets a back
        // press bring back the replaced one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, null)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void clearFragmentStack() {
        // Do nothing.
    }
}
