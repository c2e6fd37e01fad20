/*
 * Hosts the product grid screen. It builds the RecyclerView, grid layout and a four-state
 * ViewAnimator, obtains its presenter through the LoaderManager, and renders whatever the
 * presenter asks for through ProductListView. Subclasses supply the filter and presenter factory
 * and may change orientation and item layout. The presenter is bound in onResume and unbound in
 * onPause. It hears about scroll positions from a scroll listener and a global-layout listener,
 * and about regained network from a NetworkMonitor. The layout manager lives as long as the
 * fragment, while views are rebuilt in onCreateView and released in onDestroyView.
 */
package com.calvorio.fashion.views.product_results.products_list_view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.GeneralUtils;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.utils.NetworkStateReceiver;
import com.calvorio.fashion.utils.image.ImageUtils;
import com.calvorio.fashion.utils.mvp.PresenterFactory;
import com.calvorio.fashion.utils.mvp.PresenterLoader;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.product_view.ProductPageFragment;
import com.calvorio.fashion.views.ui.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductListBaseFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<BaseProductListPresenter>,
        ProductListAdapter.OnProductClickListener,
        ProductListView {
    protected static final int PORTRAIT_STAGGERED_GRID_COLUMN_COUNT = 2;
    protected static final int LANDSCAPE_STAGGERED_GRID_COLUMN_COUNT = 3;
    /**
     * The same instance is added in setupRecyclerView and removed in onDestroyView.
     */
    private final ScrollListener scrollListener = new ScrollListener();
    protected View mRoot;
    protected ProductListAdapter mProductAdapter;
    /**
     * Shared with mProductAdapter, which holds this exact list; showProducts refills it in place.
     */
    protected List<ProductDetail> mProductDetailsList = new ArrayList<>();
    protected LoadMoreRecyclerView mRecyclerView;
    /**
     * Set in onLoadFinished. The network listener checks it for null, but the other listeners and
     * callbacks here use it directly.
     */
    private BaseProductListPresenter presenter;
    private ProductFilter filter;
    /**
     * Layout position saved by onSaveInstanceState. It is applied once, after the first products
     * arrive, because a grid with no items has nothing to restore into.
     */
    private Parcelable savedLayoutState;
    private ViewAnimator animator;
    /**
     * Index of the ViewAnimator child to show. It is kept across view rebuilds, so a new view
     * opens in the last state.
     */
    private int viewState;
    private TextView errorMessageView;
    private NetworkMonitor networkMonitor;
    private GridLayoutManager layoutManager;
    private boolean restoreLayoutEnabled = true;
    /**
     * Reports the last fully visible position after every layout pass, so a first page too short
     * to scroll still reaches the presenter's load-more check. A -1, meaning no item is fully
     * visible, is skipped.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition >= 0) {
                presenter.onScrollPositionChanged(lastVisibleItemPosition);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = getFilter();
        // This key must match the one written in onSaveInstanceState.
        savedLayoutState = savedInstanceState != null ? savedInstanceState.getParcelable("key_layout_manager") : null;

        networkMonitor = new NetworkMonitor(getContext());
        // Regaining connectivity re-runs the presenter's updateView while a view is bound, which
        // retries the first page if it never loaded.
        networkMonitor.addListener(new NetworkStateReceiver.NetworkStateReceiverListener() {
            @Override
            public void networkAvailable() {
                if (presenter != null) {
                    presenter.refreshView();
                }
            }

            @Override
            public void networkUnavailable() {
            }
        });
        // Created once per fragment, with the column count for the current orientation, and
        // attached to each new RecyclerView; this is why onDestroyView detaches it first.
        layoutManager = new GridLayoutManager(getContext(), getGridColumnCount(), getGridViewOrientation(), false) {
            @Override
            public void onRestoreInstanceState(Parcelable parcelable) {
                if (restoreLayoutEnabled) {
                    super.onRestoreInstanceState(parcelable);
                }
                restoreLayoutEnabled = true;
            }
        };
    }

    protected abstract PresenterFactory<BaseProductListPresenter> createPresenterFactory(
            ProductFilter filter);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter comes from a PresenterLoader under id 102. onCreateLoader reads filter,
        // which onCreate has already set.
        getLoaderManager().initLoader(102, null, this);
    }

    @Override
    public Loader<BaseProductListPresenter> onCreateLoader(int id, Bundle args) {
        PresenterFactory<BaseProductListPresenter> factory = createPresenterFactory(filter);
        return new PresenterLoader<>(getContext(), factory);
    }

    @Override
    public void onLoadFinished(Loader<BaseProductListPresenter> loader,
                               BaseProductListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaderReset(Loader<BaseProductListPresenter> loader) {
    }

    public abstract ProductFilter getFilter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_product_list, container, false);
        setupViews();
        return mRoot;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("key_layout_manager", layoutManager.onSaveInstanceState());
    }

    protected int getGridColumnCount() {
        int orientation = GeneralUtils.getScreenOrientation(getContext());

        // Landscape gets 3 columns and anything else gets 2. The same count is passed to the
        // spacing decoration so that its column math matches.
        return (orientation == Configuration.ORIENTATION_LANDSCAPE) ? LANDSCAPE_STAGGERED_GRID_COLUMN_COUNT : PORTRAIT_STAGGERED_GRID_COLUMN_COUNT;
    }

    private void setupViews() {
        animator = (ViewAnimator) mRoot.findViewById(R.id.view_animator);
        setupEmptyView();
        errorMessageView = setupErrorMessageView();
        // The adapter is built on mProductDetailsList before the saved viewState is applied, so a
        // rebuilt view shows the products held so far.
        mProductAdapter = new ProductListAdapter(mProductDetailsList, getListItemView(), this);
        mRecyclerView = setupRecyclerView(layoutManager, mProductAdapter);
        updateDisplayedChild();
    }

    /**
     * Subclasses may override to return a custom grid layout orientation e.g {@link
     * GridLayoutManager#HORIZONTAL}
     */
    protected int getGridViewOrientation() {
        return GridLayoutManager.VERTICAL;
    }

    /**
     * Subclasses may override to return a value which represents a custom item layout define
     */
    protected int getListItemView() {
        return R.layout.view_list_item_product_adapter;
    }

    private View setupEmptyView() {
        ViewGroup emptyMessageContainer = (ViewGroup) mRoot.findViewById(R.id.no_results_view_container);
        emptyMessageContainer.addView(createEmptyView(emptyMessageContainer));
        return emptyMessageContainer;
    }

    @Override
    public void showProductViewer(int position, ProductDetail product) {
        pushFragment(ProductPageFragment.newInstance(product));
    }

    /**
     * Requires this fragment to be a child of a NavBarFragment; otherwise this throws when a
     * product is clicked.
     */
    private void pushFragment(Fragment fragment) {
        ((NavBarFragment) getParentFragment()).pushFragment(fragment);
    }

    private View createEmptyView(ViewGroup container) {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.view_browse_list_empty, container, false);
    }

    protected TextView setupErrorMessageView() {
        TextView view = (TextView) mRoot.findViewById(R.id.no_network_error_text_view);
        // Tapping the error message restarts the first-page load.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.reload();
            }
        });
        return view;
    }

    protected LoadMoreRecyclerView setupRecyclerView(RecyclerView.LayoutManager layoutManager,
                                                     RecyclerView.Adapter adapter) {
        LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) mRoot.findViewById(R.id.products_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        // Tapping the inline load-more error retries only the page that failed.
        recyclerView.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.retryLoadMore();
            }
        });
        // Span count matches the layout manager's columns; cells get a 1-pixel spacing, outer
        // edges included.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getGridColumnCount(), 1, true));
        recyclerView.setAdapter(adapter);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return recyclerView;
    }

    private void updateDisplayedChild() {
        // animator is null until setupViews runs. The state is still recorded and applied at that
        // point.
        if (animator != null && animator.getDisplayedChild() != viewState) {
            animator.setDisplayedChild(viewState);
        }
    }

    @Override
    public void showLoading() {
        viewState = 1; // progress
        updateDisplayedChild();
    }

    @Override
    public void showLoadingMoreView() {
        mRecyclerView.showLoadingMore();
    }

    @Override
    public void hideLoadingMoreProducts() {
        mRecyclerView.hideLoadingMore();
    }

    @Override
    public void showErrorLoadingMoreView() {
        mRecyclerView.showLoadingMoreError();
    }

    @Override
    public void showNoNetworkError() {
        showErrorMessage(getString(R.string.browse_no_network_error_message));
    }

    @Override
    public void showConnectionTimeoutError() {
        showErrorMessage(getString(R.string.browse_connection_timed_out_error_message));
    }

    @Override
    public void showDefaultError() {
        showErrorMessage(getString(R.string.browse_default_error_message));
    }

    private void showErrorMessage(String message) {
        viewState = 3; // error
        updateDisplayedChild();
        if (errorMessageView != null) {
            errorMessageView.setText(message);
        }
    }

    @Override
    public void showEmptyMessage() {
        viewState = 2; // no results
        updateDisplayedChild();
    }

    @Override
    public void showProducts(List<ProductDetail> products) {
        viewState = 0; // recyclerview
        updateDisplayedChild();

        // List.equals compares element by element, so a repeat of the same products, such as on
        // rebind, skips the full redraw.
        if (!mProductDetailsList.equals(products)) {
            mProductDetailsList.clear();
            mProductDetailsList.addAll(products);

            if (mProductAdapter != null) {
                mProductAdapter.notifyDataSetChanged();
            }
        }

        // Runs on every call but acts only the first time after a restore, since savedLayoutState
        // is then cleared.
        restoreLayoutState();
    }

    private void restoreLayoutState() {
        if (savedLayoutState != null) {
            mRecyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutState);
            savedLayoutState = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageUtils.unbindDrawables(mRoot);
    }

    @Override
    public void onDestroyView() {
        // Detaching the long-lived layout manager, adapter and listeners here lets the next
        // RecyclerView take the same layout manager. RecyclerView refuses one that is still
        // attached elsewhere.
        mRecyclerView.setLayoutManager(null);
        mRecyclerView.setAdapter(null);
        mRecyclerView.removeOnScrollListener(scrollListener);
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

        super.onDestroyView();
        ImageUtils.unbindDrawables(mRoot);
    }

    @Override
    public void scrollToProduct(int position) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onProductClicked(int position) {
        presenter.onProductClicked(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding here and unbinding in onPause means presenter results that arrive while paused
        // only update its state. The network monitor follows the same window.
        presenter.bindView(this);
        networkMonitor.start(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unbindView();
        networkMonitor.stop(getActivity());
    }

    class ScrollListener extends RecyclerView.OnScrollListener {

        private ScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Called when scrolling starts, stops or settles. A -1 may be passed here, and the
            // presenter ignores it.
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            presenter.onScrollPositionChanged(lastVisibleItemPosition);
        }
    }
}
