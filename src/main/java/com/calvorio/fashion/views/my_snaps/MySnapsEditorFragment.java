/*
 * Shows the user's saved snaps in a selectable grid and lets the user delete the selected ones.
 * Each resume puts the view animator on its loading child, subscribes to the snap data store and,
 * on the main thread, shows either the snaps or the error child; pause cancels that subscription.
 * Selection changes from the adapter and menu preparation both call updateDeleteMenuItem, so the
 * delete action is shown only while something is selected. Deleting removes each selected snap
 * from the store and then sends a back press to the activity. Page-view tracking runs from start
 * to stop.
 */
package com.calvorio.fashion.views.my_snaps;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.MySnapsEditorTracker;
import com.calvorio.fashion.data_sources.snaps.UserSnapsDataStore;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.product_results.products_list_view.GridSpacingItemDecoration;
import com.calvorio.fashion.views.snap_it.SwatchModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.SwatchAdapter;

public class MySnapsEditorFragment extends NavBarFragment {

    private final MySnapsEditorTracker tracker = new MySnapsEditorTracker();
    /**
     * Holds the subscriber from the latest loadSnaps call so onPause can cancel it; a new one
     * replaces it on every resume.
     */
    private Subscriber<List<SwatchModel>> subscription;
    private ViewAnimator animator;
    private SwatchAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Null until the options menu is prepared; updateDeleteMenuItem does nothing while it or the
     * adapter is missing.
     */
    private MenuItem deleteMenuItem;

    public static Fragment newInstance() {
        return new MySnapsEditorFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_my_snaps_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getScreenName());
        animator = (ViewAnimator) view.findViewById(R.id.my_snaps_view_animator);

        // A tap on a swatch can change the selection, so the delete action's visibility is
        // recomputed after each one.
        adapter = new SwatchAdapter(getContext(), new SwatchAdapter.SwatchSelectionListener() {
            @Override
            public void onSwatchClicked(SwatchModel snap) {
                updateDeleteMenuItem();
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.snaps_recycler_view);
        recyclerView.setAdapter(adapter);
        // Column count comes from MySnapsFragment.getGridColumnCount, 5 in landscape and 3
        // otherwise, matching the main snaps grid; the spacing decoration gets the same count so
        // gaps fall between columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), MySnapsFragment.getGridColumnCount(getContext())));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(MySnapsFragment.getGridColumnCount(getContext()),
                getResources().getDimensionPixelOffset(R.dimen.my_snaps_spacing), false));
    }

    @Override
    public String getScreenName() {
        return getString(R.string.title_my_snap_editor);
    }

    private void updateDeleteMenuItem() {
        if (deleteMenuItem != null && adapter != null) {
            // With two swatches selected the action is shown; with none it is hidden.
            deleteMenuItem.setVisible(!adapter.getSelectedSwatches().isEmpty());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the delete action in line with the adapter's current selection before the snaps
        // are fetched again.
        updateDeleteMenuItem();
        loadSnaps();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops a load still in progress from calling showSnaps or showError while the
        // fragment is paused.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my_snaps_editor, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The item is looked up again on each preparation and its visibility applied at once,
        // since the menu can be rebuilt.
        deleteMenuItem = menu.findItem(R.id.my_snaps_delete);
        updateDeleteMenuItem();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.my_snaps_delete:
                deleteSelectedSnaps();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void deleteSelectedSnaps() {
        // Each selected snap is deleted in the shared store one at a time before the screen is
        // left with a back press.
        List<SwatchModel> selectedSnaps = adapter.getSelectedSwatches();
        UserSnapsDataStore dataStore = UserSnapsDataStore.getInstance();
        for (SwatchModel snap : selectedSnaps) {
            dataStore.deleteSnap(snap);
        }
        getActivity().onBackPressed();
    }

    private void loadSnaps() {
        showLoading();
        // A fresh subscriber for each load; the previous one was cancelled in onPause if it was
        // still active.
        subscription = new Subscriber<List<SwatchModel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                showError();
            }

            @Override
            public void onNext(List<SwatchModel> snaps) {
                showSnaps(snaps);
            }
        };

        // Results move to the main thread before the callbacks touch views. onCompleted does
        // nothing, so completion leaves whichever child was last shown.
        UserSnapsDataStore.getInstance()
                .getSnaps()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscription);
    }

    private void showLoading() {
        // Animator children are chosen by index: 0 is loading, 1 the snap grid and 2 the error
        // view, so the layout must keep that order.
        animator.setDisplayedChild(0);
    }

    private void showError() {
        animator.setDisplayedChild(2);
    }

    private void showSnaps(List<SwatchModel> snaps) {
        adapter.setSwatches(snaps);
        // Swapping in the same adapter with true removes and recycles the existing cells, so every
        // cell is rebuilt from the new list.
        recyclerView.swapAdapter(adapter, true);
        animator.setDisplayedChild(1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and stop bracket the time the screen is visible for the page-view measurement.
        tracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        tracker.endTrackingPageView();
    }
}
