/*
 * Connects the FilterManager's product filter to the colour picker view through an
 * unnamed.ColourFilterPresenter state object. The constructor seeds that state from the current
 * filter and wires its colours-loaded callback. updateView and every filter change resync the
 * selection and reload the colours, and the callback forwards the result to the view when one is
 * bound. A tap toggles the colour in the state and, if the state now differs from the filter,
 * writes a rebuilt filter back to the manager. The manager listener is registered only while a
 * view is bound.
 */
package com.calvorio.fashion.views.filter.colours;

import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.mvp.BasePresenter;
import com.calvorio.fashion.views.filter.FilterManager;

import java.util.List;

public class ColourFilterPresenter
        extends BasePresenter<ColourFilterPresenter.ColourFilterView>
        implements FilterManager.FilterManagerListener {

    private final FilterManager filterManager;
    private final unnamed.ColourFilterPresenter colourFilterState;

    public ColourFilterPresenter(FilterManager filterManager,
            ColoursDataStore colourStore) {

        this.filterManager = filterManager;
        colourFilterState = new unnamed.ColourFilterPresenter(
                colourStore, filterManager.getFilter());

        colourFilterState.syncSelectedColour(filterManager.getFilter());
        colourFilterState.setListener(new unnamed.ColourFilterPresenter.ColoursListener() {
            @Override
            public void onColoursLoaded(List<FilterColour> basicColours,
                    List<FilterColour> seasonalColours, FilterColour selected) {
                pushColoursToView(basicColours, seasonalColours, selected);
            }
        });
    }

    @Override
    protected void updateView() {
        colourFilterState.syncSelectedColour(filterManager.getFilter());
        colourFilterState.loadColours();
    }

    /**
     * The callback supplies basic colours before seasonal ones; this method passes them to the
     * view in seasonal-first order. The result is dropped if no view is bound.
     */
    private void pushColoursToView(List<FilterColour> basicColours,
            List<FilterColour> seasonalColours, FilterColour selectedColour) {
        if (getView() != null) {
            getView().showColours(seasonalColours, basicColours, selectedColour);
        }
    }

    public void onColourClicked(FilterColour colour) {
        // Toggles first, so the change check in applyColourToFilter sees the new state.
        colourFilterState.toggleColour(colour);
        applyColourToFilter();
    }

    private boolean isColourFilterActive() {
        return colourFilterState.isFilterChanged(filterManager.getFilter());
    }

    private void applyColourToFilter() {
        // Nothing is written when the state already matches the filter, so the manager is not
        // updated for a toggle that changes nothing.
        if (isColourFilterActive()) {
            ProductFilter filter = filterManager.getFilter();
            // The builder is seeded with the current filter, and the colour state is applied on
            // top of it.
            ProductFilter.Builder builder = new ProductFilter.Builder(filter);

            if (colourFilterState.isFilterChanged(filter)) {
                colourFilterState.applyToBuilder(builder);
                filterManager.setFilter(builder.build());
            }
        }
    }

    @Override
    public void bindView(ColourFilterView view) {
        super.bindView(view);
        // Registered after the view is bound so that filter changes can reach it; unbindView
        // removes the listener again.
        filterManager.addFilterManagerListener(this);
    }

    @Override
    public void unbindView() {
        super.unbindView();
        filterManager.removeListener(this);
    }

    @Override
    public void onFilterChanged(ProductFilter filter) {
        // Keeps the selection in step with filter changes made elsewhere, then reloads the colours
        // for the view.
        colourFilterState.syncSelectedColour(filter);
        colourFilterState.loadColours();
    }

    public interface ColourFilterView {
        void showColours(List<FilterColour> seasonalColours,
                List<FilterColour> basicColours, FilterColour selected);
    }
}
