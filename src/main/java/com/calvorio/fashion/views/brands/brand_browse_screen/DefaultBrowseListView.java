/*
 * Base for browse product lists whose filter is passed in the arguments. Subclasses supply the
 * product loader and tracker, and this class combines them into a list presenter handed over
 * through a factory.
 */
package com.calvorio.fashion.views.brands.brand_browse_screen;

import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.mvp.PresenterFactory;
import com.calvorio.fashion.views.product_results.products_list_view.BaseProductListPresenter;
import com.calvorio.fashion.views.product_results.products_list_view.ProductListBaseFragment;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

/**
 * The products list view when browsing products with a filter given in the arguments
 */
public abstract class DefaultBrowseListView extends ProductListBaseFragment {
    protected static final String EXTRA_FILTER = "extra_filter";



    @Override
    public ProductFilter getFilter() {
        // Fails at once when there are no arguments or no stored filter, instead of returning null
        // to callers.
        if(getArguments() != null && getArguments().getParcelable(EXTRA_FILTER) != null) {
            return getArguments().getParcelable(EXTRA_FILTER);
        }

        throw new IllegalStateException("A filter must be provided using setArguments(bundle).");
    }

    @Override
    protected PresenterFactory<BaseProductListPresenter> createPresenterFactory(ProductFilter filter) {
        return new BrowsePresenterFactory(createPresenter(filter));
    }

    private BaseProductListPresenter createPresenter(ProductFilter filter) {
        // The presenter is created together with the factory, so the subclass's tracker must be
        // ready before createPresenterFactory is called.
        return new BaseProductListPresenter<>(createProductLoader(filter), getTracker());
    }

    protected abstract ProductLoader createProductLoader(ProductFilter filter);

    protected abstract ResultsTracker getTracker();
}
