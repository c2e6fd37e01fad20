/*
 * Shows shortcuts as a nested two-column grid. The holder sets up the inner RecyclerView's
 * GridLayoutManager and spacing once. Each bind then installs a new ShortcutsAdapter over
 * shortcutsSection.mShortcutItems, whose clicks are forwarded to the model's Listener. The whole
 * row takes two spans of the outer grid.
 */
package com.calvorio.fashion.views.home.epoxy_models;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.calvorio.fashion.R;
import com.calvorio.fashion.views.browse.ShortcutItem;
import com.calvorio.fashion.views.browse.ShortcutsAdapter;
import com.calvorio.fashion.views.home.section_models.ShortcutsSection;
import com.calvorio.fashion.views.product_results.products_list_view.GridSpacingItemDecoration;

/**
 * Composite shortcuts model
 */
@EpoxyModelClass(layout = R.layout.model_home_shortcuts)
public abstract class HomeShortcutsModel extends EpoxyModelWithHolder<HomeShortcutsModel.HomeShortcutsHolder> {


    @EpoxyAttribute
    ShortcutsSection shortcutsSection;

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    Listener listener;
    @Override
    public void bind(HomeShortcutsHolder holder) {
        super.bind(holder);

        // A new adapter is built on every bind, so a recycled holder always shows the current
        // section's items; shortcutsSection must be non-null here.
        ShortcutsAdapter adapter = new ShortcutsAdapter(
                holder.mRecyclerView.getContext(),
                shortcutsSection.mShortcutItems,
                new ShortcutsAdapter.ShortcutClickedListener() {
                    @Override
                    public void onShortcutClicked(ShortcutItem shortcutItem) {
                        // listener is read when a shortcut is clicked, not at bind, and is not
                        // checked for null.
                        listener.onShortcutSelected(shortcutItem);
                    }
                });

        holder.mRecyclerView.setAdapter(adapter);

        holder.mRecyclerView.requestLayout();
    }

    @Override
    public void unbind(HomeShortcutsHolder holder) {
        super.unbind(holder);
    }

    @Override
    public int getSpanSize(int totalSpanSize, int position, int itemCount) {
        // Always two spans, whatever the outer grid's totalSpanSize is.
        return 2;
    }

    static class HomeShortcutsHolder extends EpoxyHolder {

        @BindView(R.id.shortcut_cards_recycler_view)
        RecyclerView mRecyclerView;

        @Override
        protected void bindView(View itemView) {
            ButterKnife.bind(this, itemView);

            // The column count 2 must match the first argument of GridSpacingItemDecoration below,
            // which spaces items for that many columns.
            GridLayoutManager layoutManager = new GridLayoutManager(mRecyclerView.getContext(), 2);

            mRecyclerView.setLayoutManager(layoutManager);
            // Added when the holder binds its view rather than in the model's bind, so the
            // decoration is not stacked again on every rebind.
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2,
                    mRecyclerView.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.browse_shortcut_item_spacing), true));

        }
    }

    /**
     * Receives the ShortcutItem tapped in the nested grid.
     */
    public interface Listener {
        void onShortcutSelected(ShortcutItem item);
    }
}
