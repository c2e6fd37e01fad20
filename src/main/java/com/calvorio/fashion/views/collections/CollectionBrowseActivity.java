/*
 * Hosts a single CollectionBrowseFragment for one collection. getIntent stores the collection id,
 * name and a root screen name as extras. On first creation the id and name are read back and
 * passed to the fragment, which fills the fragment container.
 */
package com.calvorio.fashion.views.collections;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.ui.SnapBaseActivity;

public class CollectionBrowseActivity extends SnapBaseActivity {

    public static Intent getIntent(Context context, int collectionId, String collectionName, String screenName) {
        Intent intent = new Intent(context, CollectionBrowseActivity.class);
        intent.putExtra("extra_collection_id", collectionId);
        intent.putExtra("extra_collection_name", collectionName);
        intent.putExtra("extra_root_screen_name", screenName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Runs only on first creation, because after recreation the FragmentManager restores the
        // existing fragment and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            showBrowseFragment();
        }
    }

    private void showBrowseFragment() {
        Intent intent = getIntent();
        int collectionId = intent.getIntExtra("extra_collection_id", -1);
        String collectionName = intent.getStringExtra("extra_collection_name");
        CollectionBrowseFragment fragment = CollectionBrowseFragment.newInstance(collectionId, collectionName);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Active fragments get the first chance at back. The default behaviour runs only when the
        // base class reports that none of them handled it.
        if (!super.allowActiveFragmentsHandleBackPress()) {
            super.onBackPressed();
        }
    }
}
