/*
 * Binds a collection section to a ProductSideScrollerView that takes two grid spans. bind shows
 * the collection name, sets the scroll listener and attaches the section's presenter. unbind calls
 * removePresenter before the view is reused.
 */
package com.calvorio.fashion.views.home.epoxy_models;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelClass;
import com.calvorio.fashion.R;
import com.calvorio.fashion.views.home.section_models.CollectionSection;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerView;

@EpoxyModelClass(layout = R.layout.model_collection)
public abstract class HomeCollectionModel extends EpoxyModel<ProductSideScrollerView> {

    /**
     * This must be set before bind, which reads both its name and its presenter.
     */
    @EpoxyAttribute
    CollectionSection collectionSection;
    /**
     * Left out of the hash, so replacing this listener alone does not rebind the scroller.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    ProductSideScrollerView.ProductSliderScrollerListener scrollerListener;

    @Override
    public void bind(ProductSideScrollerView scrollerView) {
        super.bind(scrollerView);
        scrollerView.showTitle(collectionSection.mCollectionName);
        scrollerView.setListener(scrollerListener);
        scrollerView.setPresenter(collectionSection.mPresenter);
    }

    @Override
    public void unbind(ProductSideScrollerView scrollerView) {
        super.unbind(scrollerView);
        scrollerView.removePresenter();
    }

    /**
     * The arguments are ignored; a collection row always takes two spans.
     */
    @Override
    public int getSpanSize(int i, int i1, int i2) {
        return 2;
    }

}
