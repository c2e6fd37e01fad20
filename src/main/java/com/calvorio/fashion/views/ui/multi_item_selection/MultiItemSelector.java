/*
 * Drives a list screen where the user toggles items on and off, with a loading state and an
 * empty-result message. A host calls onCreateView first, which inflates the layout, binds the
 * views and starts in the loading state. A later setAdapter hides the loader and shows the message
 * when there is nothing to list. Taps come back through onItemClick, which asks the listener
 * whether the item is selected, asks it to select or unselect, and flips the row's tick only when
 * the listener returns true. Selection state lives with the listener; this class keeps none.
 */
package com.calvorio.fashion.views.ui.multi_item_selection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvorio.fashion.R;

public class MultiItemSelector<T> implements AdapterView.OnItemClickListener {
    private final String noResultsMessage;
    private ArrayAdapter<T> adapter;
    private ListView listView;
    private View loadingIndicator;
    private TextView noResultsTextView;
    /**
     * Owns the selection state; when null, every item reads as unselected and taps change nothing.
     */
    private MultiItemSelectorListener<T> listener;

    public MultiItemSelector(MultiItemSelectorListener<T> listener, String noResultsMessage) {
        this.listener = listener;
        this.noResultsMessage = noResultsMessage;
    }

    /**
     * Must be called before setAdapter or either indicator method, because they use the views
     * bound here.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_filter_selection, container, false);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        loadingIndicator = view.findViewById(R.id.loading_indicator);
        noResultsTextView = (TextView) view.findViewById(R.id.no_results_text_view);
        noResultsTextView.setText(noResultsMessage);
        showLoadingIndicator();
        return view;
    }

    public void showLoadingIndicator() {
        noResultsTextView.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    public void setAdapter(SelectionAdapter<T> adapter) {
        this.adapter = adapter;
        listView.setAdapter(this.adapter);
        hideLoadingIndicator();
        // A null adapter and an empty one are both shown as no results.
        if (this.adapter == null || this.adapter.getCount() == 0) {
            showSelectionUnavailableMessage(true);
        } else {
            showSelectionUnavailableMessage(false);
        }
    }

    public void showSelectionUnavailableMessage(boolean show) {
        noResultsTextView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void refreshItems() {
        adapter.notifyDataSetChanged();
    }

    public void hideLoadingIndicator() {
        loadingIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * The tick is changed on the tapped row directly, without notifying the adapter; for a
     * SelectionAdapter, its getView shows the same state on rebind only if its isItemSelected
     * agrees with the listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
        View tickView = view.findViewById(R.id.item_tick);
        if (isItemSelected(position)) {
            if (unselectItem(position)) {
                tickView.setVisibility(View.GONE);
            }
        } else {
            if (selectItem(position)) {
                tickView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected boolean isItemSelected(int position) {
        boolean isItemSelected = false;
        if (listener != null) {
            T item = adapter.getItem(position);
            isItemSelected = listener.isItemSelected(item);
        }
        return isItemSelected;
    }

    protected boolean selectItem(int position) {
        boolean itemSelected = false;
        if (listener != null) {
            T item = adapter.getItem(position);
            itemSelected = listener.itemSelected(item);
        }
        return itemSelected;
    }

    protected boolean unselectItem(int position) {
        boolean itemUnselected = false;
        if (listener != null) {
            T item = adapter.getItem(position);
            itemUnselected = listener.itemUnselected(item);
        }
        return itemUnselected;
    }

    public interface MultiItemSelectorListener<T> {
        boolean isItemSelected(T item);

        boolean itemSelected(T item);

        boolean itemUnselected(T item);
    }
}
