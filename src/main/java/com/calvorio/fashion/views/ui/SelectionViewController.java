/*
 * Switches among four views (content, empty, error and loading) so that each show method leaves
 * exactly one of them visible and the other three GONE. A tap on the error view moves to the
 * loading state and asks the listener to load the data again.
 */
package com.calvorio.fashion.views.ui;

import android.view.View;

public class SelectionViewController {
    private View selectionView;
    private View emptyView;
    private View errorView;
    private View loadingView;
    private final SelectionViewControllerListener listener;

    public SelectionViewController(View selectionView, View emptyView, View errorView, View loadingView, SelectionViewControllerListener listener) {
        this.selectionView = selectionView;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.listener = listener;
        bindRetryClick();
    }

    private void bindRetryClick() {
        // Loading is shown before loadData, so a load that completes synchronously can switch to
        // its own state afterwards.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingUI();
                listener.loadData();
            }
        });
    }

    public void showLoadingUI() {
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        selectionView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void showEmptyUI() {
        loadingView.setVisibility(View.GONE);
        selectionView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showSelectionUI() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        selectionView.setVisibility(View.VISIBLE);

    }

    public void showErrorUI() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        selectionView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public interface SelectionViewControllerListener {
        void loadData();
    }
}
