/*
 * Wraps one presenter that was built in advance; create returns that same instance on every call
 * instead of building a new one.
 */
package com.calvorio.fashion.views.brands.brand_browse_screen;

import com.calvorio.fashion.utils.mvp.PresenterFactory;
import com.calvorio.fashion.views.product_results.products_list_view.BaseProductListPresenter;

public class BrowsePresenterFactory implements PresenterFactory<BaseProductListPresenter> {
    private final BaseProductListPresenter presenter;

    public BrowsePresenterFactory(BaseProductListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BaseProductListPresenter create() {
        return presenter;
    }
}
