/*
 * List fragment for the colour or shape matches of one product. newInstance stores the filter, the
 * product and a similarity type in the arguments, and onCreate injects both trackers. When the
 * base class asks for a presenter factory, buildPresenter reads the type and product back, builds
 * a repository-backed loader and pairs it with the matching tracker. The same integer therefore
 * drives both the loader choice and the tracker choice, and it must be COLOUR_RESULTS or
 * SHAPE_RESULTS for the loader step to succeed.
 */
package com.calvorio.fashion.views.snap_similar;

import android.os.Bundle;

import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.analytics.SimilarColourBrowseTracker;
import com.calvorio.fashion.analytics.SimilarShapeBrowseTracker;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.similar.SimilarColourProductsLoader;
import com.calvorio.fashion.data_sources.similar.SimilarProductsRepo;
import com.calvorio.fashion.data_sources.similar.SimilarShapeProductsLoader;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.utils.mvp.PresenterFactory;
import com.calvorio.fashion.views.brands.brand_browse_screen.BrowsePresenterFactory;
import com.calvorio.fashion.views.product_results.products_list_view.BaseProductListPresenter;
import com.calvorio.fashion.views.product_results.products_list_view.ProductListBaseFragment;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import io.swagger.client.api.SearchApi;

import javax.inject.Inject;

public class SnapSimilarListView extends ProductListBaseFragment {

    @Inject
    SimilarColourBrowseTracker colourTracker;

    @Inject
    SimilarShapeBrowseTracker shapeTracker;

    public static SnapSimilarListView newInstance(ProductFilter filter, ProductDetail product,
                                                  int similarType) {
        SnapSimilarListView fragment = new SnapSimilarListView();

        Bundle args = new Bundle();
        args.putParcelable("extra_filter", filter);
        args.putParcelable("extra_product", product);
        args.putInt("extra_results_type", similarType);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public ProductFilter getFilter() {
        // Read back from the arguments rather than kept in a field, so the filter survives
        // fragment recreation together with the arguments.
        return getArguments().getParcelable("extra_filter");
    }

    @Override
    protected PresenterFactory<BaseProductListPresenter> createPresenterFactory(ProductFilter filter) {
        // The presenter is built here rather than lazily, and selectTracker reads the injected
        // fields, so this must run after the injection in onCreate.
        return new BrowsePresenterFactory(buildPresenter(filter));
    }

    private BaseProductListPresenter buildPresenter(ProductFilter filter) {
        int similarType = getArguments().getInt("extra_results_type");
        ProductDetail product = getArguments().getParcelable("extra_product");

        ProductLoader loader = buildLoader(filter, similarType, product);

        return new BaseProductListPresenter(loader, selectTracker());
    }

    private ProductLoader buildLoader(ProductFilter filter,
                              int similarType,
                              ProductDetail product) {
        SearchApi searchApi = ApiManager.createSearchApi();

        // Each call creates its own search API client and a repository keyed by the product id, so
        // product must be non-null or the getId call throws.
        SimilarProductsRepo repo = new SimilarProductsRepo(searchApi, product.getId(), filter, -1);

        switch(similarType) {
            case SnapSimilarResultsView.COLOUR_RESULTS:
                return new SimilarColourProductsLoader(repo);

            case SnapSimilarResultsView.SHAPE_RESULTS:
                return new SimilarShapeProductsLoader(repo);

            // Any other type ends here with an IllegalStateException, for example the -1 the
            // activity uses when its intent lacks the extra.
            default:
                throw new IllegalStateException();
        }
    }

    private ResultsTracker selectTracker() {
        // Bundle.getInt returns 0 for a missing key, which equals COLOUR_RESULTS; every value
        // other than that picks the shape tracker, not only SHAPE_RESULTS.
        int trackerId = getArguments().getInt("extra_results_type");
        return trackerId == SnapSimilarResultsView.COLOUR_RESULTS ? colourTracker : shapeTracker;
    }
}
