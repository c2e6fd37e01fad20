/*
 * Binds a HomeInspirationView by passing the inspirationSection and listener to its setup method,
 * and always makes the row two spans wide.
 */
package com.calvorio.fashion.views.home.epoxy_models;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelClass;
import com.calvorio.fashion.R;
import com.calvorio.fashion.views.home.inspiration.HomeInspirationView;
import com.calvorio.fashion.views.home.section_models.InspirationSection;

/**
 * Composite model for the inspiration section
 */
@EpoxyModelClass(layout = R.layout.model_inspiration)
public abstract class HomeInspirationModel extends EpoxyModel<HomeInspirationView> {

    @EpoxyAttribute
    InspirationSection inspirationSection;

    /**
     * DoNotHash means the listener affects equality only as null or non-null, never by identity.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    HomeInspirationView.Listener listener;

    @Override
    public void bind(HomeInspirationView view) {
        super.bind(view);
        view.setup(inspirationSection, listener);
    }

    @Override
    public int getSpanSize(int totalSpanSize, int position, int itemCount) {
        // Two spans are returned whatever totalSpanSize, position or itemCount are.
        return 2;
    }
}
