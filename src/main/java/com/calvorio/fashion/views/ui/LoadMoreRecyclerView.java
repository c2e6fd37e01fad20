/*
 * Wraps any adapter set on this list so that one extra footer row always follows its items, and
 * shows a loading or tap-to-retry state in that row on request. setAdapter inflates the footer,
 * builds the wrapper around the caller's adapter and relays the caller's change notifications to
 * the wrapper. The footer row is always counted; showLoadingMore, showLoadingMoreError and
 * hideLoadingMore switch the animator's child and collapse or expand the row. Those three methods
 * throw until a non-null adapter has been set. Only linear and grid layout managers are accepted,
 * and a grid gets a span lookup that widens the footer.
 */
package com.calvorio.fashion.views.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.calvorio.fashion.R;

public class LoadMoreRecyclerView extends RecyclerView {
    /**
     * Adapter supplied by the caller, kept so its observer can be unregistered when another
     * adapter is set.
     */
    private RecyclerView.Adapter originalAdapter;
    private LoadMoreAdapterWrapper adapterWrapper;
    /**
     * Footer inflated by each non-null setAdapter call; its child 0 is the loading state and child
     * 1 the error state. While it is null no adapter has been set.
     */
    private ViewAnimator footerView;
    private View.OnClickListener errorClickListener;
    @SuppressWarnings("FieldCanBeLocal")
    private final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            adapterWrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            adapterWrapper.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            adapterWrapper.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            adapterWrapper.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            adapterWrapper.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            adapterWrapper.notifyItemMoved(fromPosition, toPosition);
        }
    };

    @SuppressWarnings({"unused", "RedundantSuppression"})
    public LoadMoreRecyclerView(Context context) {
        super(context);

        init();
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
    }

    /**
     * The span lookup is installed in onAttachedToRecyclerView, which runs when the adapter is
     * set. Running it again here gives a grid that is set after the adapter its full-width footer.
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);

        if (layout instanceof GridLayoutManager && adapterWrapper != null && getAdapter() == adapterWrapper) {
            adapterWrapper.onAttachedToRecyclerView(this);
        }
    }

    @SuppressWarnings("unused")
    public void setOnErrorClickListener(View.OnClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter newAdapter) {
        // Detach from the previous adapter first, so it stops relaying changes to a wrapper that
        // is no longer shown.
        if (originalAdapter != null) {
            originalAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }

        if (newAdapter == null) {
            super.setAdapter(null);
        } else {
            originalAdapter = newAdapter;
            // Inflating with this view as parent, but not attaching, gives the footer RecyclerView
            // layout params, which updateFooterVisibility casts to.
            footerView = (ViewAnimator) LayoutInflater.from(getContext()).inflate(R.layout.recycler_view_load_more_footer, this, false);
            View errorView = footerView.findViewById(R.id.tap_to_retry_view);
            // The handler reads the field on each tap, so a listener set after the adapter still
            // takes effect.
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorClickListener != null) {
                        errorClickListener.onClick(v);
                    }
                }
            });

            adapterWrapper = new LoadMoreAdapterWrapper(newAdapter, footerView);
            super.setAdapter(adapterWrapper);
            originalAdapter.registerAdapterDataObserver(adapterDataObserver);

            // Refresh once, then start with the footer hidden, because the wrapper's own default
            // is visible.
            adapterDataObserver.onChanged();
            hideLoadingMore();
        }
    }

    public void showLoadingMore() {
        ensureAdapterSet();

        // Child 0 of the footer animator is the loading state.
        footerView.setDisplayedChild(0);
        adapterWrapper.showFooter(true);
    }

    public void showLoadingMoreError() {
        ensureAdapterSet();

        // Child 1 is the error state, which holds the retry view.
        footerView.setDisplayedChild(1);
        adapterWrapper.showFooter(true);
    }

    public void hideLoadingMore() {
        ensureAdapterSet();

        adapterWrapper.showFooter(false);
    }

    /**
     * footerView is only assigned by a non-null setAdapter call, so this throws until then.
     */
    private void ensureAdapterSet() {
        if (footerView == null) {
            throw new IllegalStateException("The adapter must first be set!");
        }
    }

    /**
     * Adds one row after the wrapped adapter's items and delegates every other position. With 10
     * wrapped items, getItemCount returns 11 and position 10 is the footer.
     */
    public class LoadMoreAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
        private final View footerView;
        /**
         * Starts true; the outer setAdapter hides the footer right after building the wrapper.
         */
        private boolean footerVisible = true;

        private LoadMoreAdapterWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter, View footerView) {
            this.wrappedAdapter = wrappedAdapter;
            this.footerView = footerView;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The footer fills every span of its row, for example 3 of 3; other items
                        // take one span.
                        return isLoadMorePosition(position) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            } else if (layoutManager != null && !(layoutManager instanceof LinearLayoutManager)) {
                // Any layout manager other than a linear or grid one is rejected. A null layout
                // manager is skipped; a grid set later gets the lookup from setLayoutManager.
                throw new IllegalStateException("The " + layoutManager.getClass().getName() + " is not supported.");
            }
        }

        private boolean isLoadMorePosition(int position) {
            // The last position is always the footer, even when the wrapped adapter is empty
            // (count 1, position 0).
            return position == getItemCount() - 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // -999 is the type getItemViewType gives the footer. The single footer view is wrapped
            // in a new holder each time one is created.
            if (viewType == -999) {
                return new RecyclerView.ViewHolder(footerView) {
                };
            } else
                return wrappedAdapter.createViewHolder(parent, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            return isLoadMorePosition(position) ? -999 : wrappedAdapter.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer is not bound; its content is driven by the animator and showFooter.
            if (!isLoadMorePosition(position)) {
                wrappedAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return wrappedAdapter.getItemCount() + 1;
        }

        @SuppressWarnings({"unused", "RedundantSuppression"})
        public RecyclerView.Adapter getAdapter() {
            return wrappedAdapter;
        }

        @Override
        public long getItemId(int position) {
            // The footer gets id -1; every other id comes from the wrapped adapter.
            return isLoadMorePosition(position) ? -1 : wrappedAdapter.getItemId(position);
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            if (wrappedAdapter != null) {
                wrappedAdapter.unregisterAdapterDataObserver(observer);
            }
        }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (wrappedAdapter != null) {
                wrappedAdapter.registerAdapterDataObserver(observer);
            }
        }

        public void showFooter(boolean show) {
            footerVisible = show;

            updateFooterVisibility();
        }

        /**
         * The footer row stays in the count; hiding it sets height 0 and GONE so it takes no
         * space, and showing it restores wrap-content height.
         */
        private void updateFooterVisibility() {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) footerView.getLayoutParams();

            if (footerVisible) {
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                footerView.setVisibility(View.VISIBLE);
            } else {
                layoutParams.height = 0;
                footerView.setVisibility(View.GONE);
            }

            footerView.setLayoutParams(layoutParams);
        }
    }
}
