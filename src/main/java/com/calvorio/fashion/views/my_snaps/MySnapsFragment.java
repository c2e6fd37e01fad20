/*
 * Runs the main snaps screen: a grid that opens with camera and gallery buttons followed by the
 * user's saved snaps, plus an edit action in the menu. On each resume it subscribes to the snap
 * data store and switches the view animator between loading, grid and error; pause cancels the
 * subscription. As the adapter's listener it turns button and snap taps into screens pushed onto
 * the parent NavBarFragment, or into a gallery pick whose result comes back through
 * onActivityResult. The edit action's wanted visibility is kept in a field so it holds even when
 * the menu is prepared after loading.
 */
package com.calvorio.fashion.views.my_snaps;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.calvorio.fashion.analytics.MySnapsTracker;
import com.calvorio.fashion.data_sources.snaps.UserSnapsDataStore;
import com.calvorio.fashion.utils.CameraUtils;
import com.calvorio.fashion.utils.GeneralUtils;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.product_results.products_list_view.GridSpacingItemDecoration;
import com.calvorio.fashion.views.snap_it.SnapItResultsFragment;
import com.calvorio.fashion.views.snap_it.SwatchModel;
import com.calvorio.fashion.views.snap_it.adjust.SnapAdjustFragment;
import com.calvorio.fashion.views.snap_it.capture.SnapImageHelper;
import com.calvorio.fashion.views.snap_it.capture.SnapItCameraFragment;

import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MySnapsFragment extends Fragment implements MySnapsAdapter.SnapActionListener {

    private final MySnapsTracker tracker = new MySnapsTracker();

    /**
     * Latest data-store subscriber, kept so onPause can cancel a load still in progress.
     */
    private Subscriber<List<SwatchModel>> subscription;

    private MySnapsAdapter adapter;
    private ViewAnimator animator;
    private RecyclerView recyclerView;
    private MenuItem editMenuItem;
    /**
     * Last visibility requested for the edit action; applied to the menu item now if it exists, or
     * when the menu is next prepared.
     */
    private boolean editMenuItemVisible;

    public static Fragment newInstance() {
        return new MySnapsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the menu callbacks below are not invoked and the edit action never appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_snaps, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animator = (ViewAnimator) view.findViewById(R.id.my_snaps_view_animator);

        // The fragment is the adapter's listener, so camera, gallery and snap taps arrive in
        // onCameraClicked, onGalleryClicked and onSnapClicked below.
        adapter = new MySnapsAdapter(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.snaps_recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getGridColumnCount(getContext())));
        // The spacing decoration takes the same column count as the layout manager so the gaps
        // line up with the columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getGridColumnCount(getContext()),
                getResources().getDimensionPixelOffset(R.dimen.my_snaps_spacing), false));
    }

    public static int getGridColumnCount(Context context) {
        // Five columns in landscape, three in any other orientation; MySnapsEditorFragment also
        // calls this so both grids share the same shape.
        return GeneralUtils.getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE ? 5 : 3;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my_snaps, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        editMenuItem = menu.findItem(R.id.my_snaps_edit);
        // Applies the last requested visibility whenever the menu is prepared. It is hidden until
        // showSnaps delivers a non-empty list.
        setEditMenuItemVisible(editMenuItemVisible);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Only the edit action is handled here; every other item goes to the base class.
            case R.id.my_snaps_edit:
                onEditSnapsClicked();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void setEditMenuItemVisible(boolean visible) {
        // The menu may not exist yet when loading starts, in which case the visibility is kept and
        // applied when the menu is prepared.
        editMenuItemVisible = visible;
        if (editMenuItem != null) {
            editMenuItem.setVisible(visible);
        }
    }

    private void onEditSnapsClicked() {
        // The tap is recorded before the editor is pushed.
        tracker.editSnapsClicked();
        openSnapsEditor();
    }

    private void openSnapsEditor() {
        showChildFragment(MySnapsEditorFragment.newInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Snaps are fetched again on every resume, not only the first time the screen appears.
        loadSnaps();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling keeps a late result from touching views or the menu while paused; onResume
        // starts a fresh load.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void loadSnaps() {
        showLoading();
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

        // Callbacks run on the main thread because they change views and the menu item.
        UserSnapsDataStore.getInstance()
                .getSnaps()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscription);
    }

    private void showLoading() {
        animator.setDisplayedChild(0);
        // The edit action is hidden while loading and on error, since there is nothing to edit
        // then.
        setEditMenuItemVisible(false);
    }

    private void showError() {
        animator.setDisplayedChild(2);
        setEditMenuItemVisible(false);
    }

    private void showSnaps(List<SwatchModel> snaps) {
        adapter.setSnaps(snaps);
        // Swapping in the same adapter with true removes and recycles the existing cells, so every
        // cell is rebuilt from the new list.
        recyclerView.swapAdapter(adapter, true);
        animator.setDisplayedChild(1);
        // An empty list hides the edit action while the grid still shows its two buttons.
        setEditMenuItemVisible(!snaps.isEmpty());
    }

    @Override
    public void onStart() {
        super.onStart();
        tracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        tracker.endTrackingPageView();
    }

    @Override
    public void onSnapClicked(SwatchModel snap) {
        // Records the tap, then pushes a results screen for the tapped snap with an empty list as
        // the second argument.
        tracker.snapClicked();
        showChildFragment(SnapItResultsFragment.newInstance(snap, Collections.emptyList()));
    }

    /**
     * Requires the parent fragment to be a NavBarFragment; any other parent makes the cast throw,
     * and no parent makes the call fail.
     */
    private void showChildFragment(Fragment fragment){
        ((NavBarFragment) getParentFragment()).pushFragment(fragment);
    }

    @Override
    public void onCameraClicked() {
        tracker.onCameraClicked();
        // Devices without camera hardware get an alert instead of the camera screen.
        if (CameraUtils.checkForCameraHardware(getContext())) {
            showChildFragment(SnapItCameraFragment.newInstance());
        } else {
            CameraUtils.getNoCameraHardwareAlert(getContext()).show();
        }
    }

    @Override
    public void onGalleryClicked() {
        tracker.onGalleryClicked();
        Intent intent = SnapImageHelper.getGalleryPickerIntent(getContext());
        // Request code 1 marks this pick; onActivityResult acts only on results carrying the same
        // code.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, or a result other than RESULT_OK such as a
        // cancelled pick, are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A successful result with no image URI shows an error dialog whose button handler
            // does nothing; a URI opens the adjust screen for that image.
            if (data == null || data.getData() == null) {
                SnapImageHelper.getErrorLoadingImageFromGallery(getContext(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            } else {
                showChildFragment(SnapAdjustFragment.newInstance(data.getData()));
            }
        }
    }
}
