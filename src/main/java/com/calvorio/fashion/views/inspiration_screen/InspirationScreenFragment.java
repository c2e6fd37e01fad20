/*
 * Shows inspiration snaps in a two-column grid for the user's current viewing gender and opens
 * matching search results when a snap is tapped. Snaps are loaded again on every onResume through
 * an InspirationSnapsLoader, and the subscription is dropped in onPause, so results are only
 * delivered between those two callbacks. A tap is logged, mapped to product categories and pushed
 * as a SnapItResultsFragment through the parent NavBarFragment. Page-view timing is bracketed by
 * onStart and onStop.
 */
package com.calvorio.fashion.views.inspiration_screen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.InspirationScreenTracker;
import com.calvorio.fashion.data_sources.inspiration.InspirationSnapsLoader;
import com.calvorio.fashion.data_sources.inspiration.InspirationSnapsRepo;
import com.calvorio.fashion.data_sources.models.categories.Categories;
import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.home.inspiration.InspirationSnap;
import com.calvorio.fashion.views.home.inspiration.InspirationSnapsAdapter;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.snap_it.SnapItResultsFragment;
import com.calvorio.fashion.views.user.UserManager;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class InspirationScreenFragment extends Fragment {

    @BindView(R.id.inspiration_recycler_view)
    RecyclerView mRecyclerView;
    private Unbinder unbinder;
    /**
     * Set by loadInspirationSnaps and cleared by unsubscribeFromSnaps; null whenever no load is
     * pending.
     */
    private Subscription subscription;

    private final UserManager userManager = UserManager.getInstance();
    private final InspirationScreenTracker inspirationTracker = new InspirationScreenTracker();

    public InspirationScreenFragment(){}

    public static InspirationScreenFragment newInstance(){
        return new InspirationScreenFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inspiration_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here fills mRecyclerView; the unbinder is kept so onDestroyView can release the
        // view reference.
        unbinder = ButterKnife.bind(this, view);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The gender is read on each resume, so a department change made on another screen is
        // picked up the next time this screen becomes visible.
        loadInspirationSnaps(userManager.getViewingGender());
    }

    /**
     * Builds a new repo and loader on every call; each onNext replaces the grid's contents, and an
     * error is only printed, leaving the grid as it was.
     */
    private void loadInspirationSnaps(User.Gender department) {
        subscription=
                new InspirationSnapsLoader(new InspirationSnapsRepo(getContext(), department))
                        .getInspirationSnaps()
                        .subscribe(new Subscriber<List<InspirationSnap>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(List<InspirationSnap> snaps) {
                                deliverSnaps(snaps);
                            }

                            private void deliverSnaps(List<InspirationSnap> snaps) {
                                showInspirationSnaps(snaps);
                            }
                        });
    }

    private void showInspirationSnaps(List<InspirationSnap> snaps) {
        // A new adapter is built per delivered list, so whatever the grid showed before is dropped
        // rather than merged.
        InspirationSnapsAdapter adapter = new InspirationSnapsAdapter(snaps,
                new InspirationSnapsAdapter.Listener(){
            @Override
            public void onInspirationSnapClicked(InspirationSnap snap) {
                onSnapClicked(snap);

            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void onSnapClicked(InspirationSnap snap) {
        // The gender is read again at click time, so both the tracking event and the category
        // lookup use the department current when the snap was tapped.
        inspirationTracker.snapClicked(userManager.getViewingGender(), snap.mId);

        // The snap's category ids are resolved against the viewing gender; the resulting
        // categories and the snap's swatch model make up the results screen's query.
        List<ProductCategory> categories = Categories.getCategoriesFromIds(userManager.getViewingGender(), snap.mCategoryIds);
        pushFragment(SnapItResultsFragment.newInstance(snap.mSwatchModel, categories));

    }

    private void pushFragment(Fragment fragment) {
        // The cast requires this fragment to be hosted inside a NavBarFragment; any other parent
        // makes it throw ClassCastException.
        NavBarFragment parentFragment = (NavBarFragment) getParentFragment();
        parentFragment.pushFragment(fragment);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing here stops a load that finishes after the screen is paused from setting an
        // adapter; onResume starts a fresh load.
        unsubscribeFromSnaps();
    }

    private void unsubscribeFromSnaps() {
        // The null and isUnsubscribed checks make repeated pauses, or a pause before any load, do
        // nothing.
        if (subscription!=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
            subscription=null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        inspirationTracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        inspirationTracker.endTrackingPageView();
    }


}
