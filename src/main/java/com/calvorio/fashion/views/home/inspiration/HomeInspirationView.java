/*
 * Shows a titled, horizontally scrolling list of inspiration snaps on the home screen and forwards
 * taps on a snap to a caller-supplied listener. Construction inflates the section layout and binds
 * its views. setup then stores the listener, starts loading snaps for the section's department
 * through a repository and loader, and sets the title. Each batch the loader emits replaces the
 * adapter, and the single subscription field is cancelled both when a new load starts and when the
 * view leaves the window.
 */
package com.calvorio.fashion.views.home.inspiration;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.inspiration.InspirationSnapsLoader;
import com.calvorio.fashion.data_sources.inspiration.InspirationSnapsRepo;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.home.section_models.InspirationSection;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class HomeInspirationView extends PercentRelativeLayout {

    /**
     * Filled by ButterKnife.bind in init and null before that.
     */
    @BindView(R.id.inspiration_section_recycler_view) RecyclerView mSnapsRecyclerView;
    @BindView(R.id.inspiration_section_title) TextView mTitleTV;

    private Listener listener;
    /**
     * Holds the active snap load; null before any load starts and after one is cancelled.
     */
    private Subscription subscription = null;

    public HomeInspirationView(Context context) {
        super(context);
        init();
    }

    public HomeInspirationView(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeInspirationView(Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflation must come first, because ButterKnife.bind looks up the bound views among the
        // inflated children and setupRecyclerView needs them non-null.
        inflate(getContext(), R.layout.view_home_inspiration_section, this);
        ButterKnife.bind(this);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        mSnapsRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Each call cancels any previous load before starting a new one.
     */
    public void setup(InspirationSection section, Listener listener) {
        // Stored before loading so it is in place when the first snaps arrive. The click relay
        // reads this field at tap time, so a later setup call also redirects taps on snaps already
        // shown.
        this.listener = listener;
        loadSnaps(section.mDepartment);
        mTitleTV.setText(this.getContext().getString(R.string.home_inspiration_section_title));
    }

    private void showSnaps(List<InspirationSnap> snaps) {
        // The adapter only sees this wrapper, which looks up the view's current listener on each
        // tap.
        InspirationSnapsAdapter.Listener listener =
                new InspirationSnapsAdapter.Listener() {
                    @Override
                    public void onInspirationSnapClicked(InspirationSnap inspirationSnap) {
                        HomeInspirationView.this.listener.onInspirationSnapClicked(inspirationSnap);
                    }
                };
        // A new adapter is made for each emission, so a loader that emits twice replaces the whole
        // list rather than appending to it.
        InspirationSnapsAdapter adapter = new InspirationSnapsAdapter(snaps, listener);
        mSnapsRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops delivery so no adapter is set on a view that is no longer attached.
        cancelLoading();
    }

    private void loadSnaps(User.Gender gender) {
        InspirationSnapsRepo dataSource = new InspirationSnapsRepo(getContext(), gender);
        InspirationSnapsLoader loader = new InspirationSnapsLoader(dataSource);
        // Cancelled before subscribing so at most one load writes into the list; the repository
        // and loader above are new for each call.
        cancelLoading();

        subscription = loader.getInspirationSnaps()
                .subscribe(new Subscriber<List<InspirationSnap>>() {
                    @Override
                    public void onNext(List<InspirationSnap> list) {
                        deliverSnaps(list);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, and the list keeps whatever adapter it already
                        // had or stays empty.
                        e.printStackTrace();
                    }

                    private void deliverSnaps(List<InspirationSnap> snaps) {
                        showSnaps(snaps );
                    }
                });
    }

    private void cancelLoading() {
        // A subscription that has already finished stays in the field, and the isUnsubscribed
        // check skips it on the next call.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }


    public interface Listener {
        void onInspirationSnapClicked(InspirationSnap inspirationSnap);
    }
}
