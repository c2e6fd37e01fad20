/*
 * Shows a vertical menu of three rows. Each row pairs a localized title with a click listener that
 * logs a tracker event and then either pushes a static page fragment or opens the app's store
 * listing. onViewCreated builds the row list and hands it to the nested adapter, whose view holder
 * puts the title and listener onto each row view. Page-view tracking starts in onStart and ends in
 * onStop, so it covers only the period the screen is visible.
 */
package com.calvorio.fashion.views.wishlist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.MoreScreenTracker;
import com.calvorio.fashion.utils.ErrorHandler;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.product_results.products_list_view.GridSpacingItemDecoration;
import com.calvorio.fashion.views.static_pages.AboutFragment;
import com.calvorio.fashion.views.static_pages.TermsFragment;

import java.util.Arrays;
import java.util.List;

public class MoreScreenFragment extends NavBarFragment {

    /**
     * Filled by ButterKnife.bind in onViewCreated; null before that call and after onDestroyView.
     */
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    private Unbinder unbinder;

    /**
     * One tracker per fragment instance, shared by the click handlers and the onStart/onStop
     * page-view tracking.
     */
    private final MoreScreenTracker tracker = new MoreScreenTracker();

    public static Fragment newInstance() {
        return new MoreScreenFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_more_screen, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to run before the list setup below, because mRecyclerView is still null
        // until this call.
        unbinder = ButterKnife.bind(this, view);
        setToolbarTitle(getScreenName());

        // Arrays.asList gives a fixed-size list, and the adapter shows rows in exactly this order,
        // so reordering these entries reorders the menu.
        List<MoreListItem> moreListItems = Arrays.asList(
                new MoreListItem(getString(R.string.more_list_about), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAboutPage();
                    }
                }),

                new MoreListItem(getString(R.string.more_list_terms), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTermsPage();
                    }
                }),

                new MoreListItem(getString(R.string.more_list_rate_us), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRateUsPage();
                    }
                })
        );

        MoreScreenAdapter adapter = new MoreScreenAdapter(moreListItems);
        mRecyclerView.setAdapter(adapter);
        // A vertical, non-reversed linear layout puts one row per line.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        int spacing = getResources().getDimensionPixelSize(R.dimen.more_spacing);
        // Span count 1 fits the single-column list; the pixel spacing is read from the
        // more_spacing dimension.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, spacing, false));
    }

    private void openAboutPage() {
        tracker.aboutClicked();
        pushFragment(AboutFragment.newInstance());
    }

    private void openTermsPage() {
        tracker.termsClicked();
        pushFragment(TermsFragment.newInstance());
    }

    private void openRateUsPage() {
        tracker.rateUsClicked();
        // startActivity throws when no installed app handles the market: URI. The broad catch
        // turns that, and any other failure, into an error message instead of a crash.
        try {
            //Opens play store page if google play story is installed
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.calvorio.fashion")
            ));

        } catch (Exception e) {
            ErrorHandler.displayError(getActivity(), R.string.rate_us_no_google_play_store, 0);
        }
    }

    @Override
    public String getScreenName() {
        return getString(R.string.title_more_screen);
    }

    @Override
    public void onStart() {
        super.onStart();
        tracker.startTrackingPageView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        tracker.endTrackingPageView();
    }

    /**
     * Keeps the list reference it is given. The list is fixed-size and never changed here, so
     * getItemCount stays constant.
     */
    static class MoreScreenAdapter extends RecyclerView.Adapter<MoreScreenAdapter.ViewHolder> {

        private final List<MoreListItem> items;

        MoreScreenAdapter(List<MoreListItem> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_list, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Positions map one-to-one to list indices, from 0 to getItemCount() - 1.
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_name)
            TextView mItemName;

            public ViewHolder (View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Both the text and the listener are set again on every bind, so a recycled row never
             * keeps the action of the item it showed before.
             */
            void bind(MoreListItem item) {
                mItemName.setText(item.title);
                itemView.setOnClickListener(item.clickListener);
            }
        }

    }

    /**
     * Immutable pair of row title and click action, read directly by the view holder.
     */
    static class MoreListItem {

        private final String title;
        private final View.OnClickListener clickListener;

        MoreListItem(String title, View.OnClickListener clickListener) {
            this.title = title;
            this.clickListener = clickListener;
        }
    }
}
