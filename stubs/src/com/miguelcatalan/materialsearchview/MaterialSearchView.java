// Stand-in for MaterialSearchView (com.miguelcatalan.materialsearchview.MaterialSearchView), which no
// registry serves: a search box (an EditText over a list of suggestions) opened from a menu item,
// with the calls HomeScreenFragment makes. Its views are built in code; it needs no resources.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Hidden until its menu item is tapped. While open, typed text is reported to the query listener
 * and, if the adapter is Filterable, filters the suggestions; the IME action submits the text. A
 * submit the listener does not handle (returns false) closes the search.
 */
public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final EditText searchText;
    private final ListView suggestionsList;
    private ListAdapter adapter;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;
    private boolean searchOpen;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        // The XML attributes reach only FrameLayout, whereas the library reads its styling
        // (backgrounds, hint, text colour) from them; here that styling is fixed in code.
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);

        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setHint(android.R.string.search_go);
        searchText.setTextColor(Color.BLACK);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onQueryChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submitQuery();
                return true;
            }
        });
        column.addView(searchText, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        suggestionsList = new ListView(context);
        suggestionsList.setVisibility(GONE);
        column.addView(suggestionsList, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        suggestionsList.setAdapter(adapter);
        filterSuggestions(searchText.getText().toString());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        suggestionsList.setOnItemClickListener(listener);
    }

    /** Tapping the item opens the search. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch();
                return true;
            }
        });
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void closeSearch() {
        if (!searchOpen) {
            return;
        }
        searchOpen = false;
        searchText.setText(null);
        searchText.clearFocus();
        keyboard().hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        suggestionsList.setVisibility(GONE);
        setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    /**
     * This is private and not animated here, whereas the library's showSearch is public.
     */
    private void showSearch() {
        if (searchOpen) {
            return;
        }
        searchOpen = true;
        setVisibility(VISIBLE);
        searchText.requestFocus();
        keyboard().showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
        filterSuggestions(searchText.getText().toString());
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    private void onQueryChanged(String text) {
        // Filtering runs only when there is no listener or it returns false, whereas the library
        // filters on every change whatever the listener returns.
        if (queryTextListener == null || !queryTextListener.onQueryTextChange(text)) {
            filterSuggestions(text);
        }
    }

    /** An empty query is not submitted. */
    private void submitQuery() {
        String query = searchText.getText().toString();
        if (TextUtils.getTrimmedLength(query) == 0) {
            return;
        }
        if (queryTextListener == null || !queryTextListener.onQueryTextSubmit(query)) {
            closeSearch();
        }
    }

    /** Shows the suggestions while the search is open and there are some. */
    private void filterSuggestions(String text) {
        if (adapter instanceof Filterable) {
            ((Filterable) adapter).getFilter().filter(text);
        }
        // Filter.filter works asynchronously, so this checks the adapter before the new result
        // arrives, whereas the library shows or hides the list from the filter's completion
        // callback.
        boolean show = searchOpen && adapter != null && !adapter.isEmpty();
        suggestionsList.setVisibility(show ? VISIBLE : GONE);
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
