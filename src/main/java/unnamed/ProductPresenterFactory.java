/*
 * Builds the presenters for one product screen from one product, a network monitor and a loader
 * factory. Each create method returns a new presenter. The colour and shape side scrollers share
 * the network monitor and take their loaders from the factory. The detail presenter pairs the
 * product with a caller-supplied tracker, and the supplier presenter pairs it with a browse
 * loader.
 */
package unnamed;

import com.calvorio.fashion.analytics.ProductViewTracker;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.similar.SimilarColourProductsLoader;
import com.calvorio.fashion.data_sources.similar.SimilarShapeProductsLoader;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerPresenter;
import com.calvorio.fashion.views.product_view.MoreFromSupplierPresenter;

public class ProductPresenterFactory {
    private final NetworkMonitor networkMonitor;
    private final ProductDetail productDetail;
    private final SimilarLoaderFactory productLoaders;

    public ProductPresenterFactory(ProductDetail productDetail, NetworkMonitor networkMonitor,
                                   SimilarLoaderFactory productLoaders) {
        this.productDetail = productDetail;
        this.networkMonitor = networkMonitor;
        this.productLoaders = productLoaders;
    }

    /**
     * Loaders from the same SimilarLoaderFactory wrap one SimilarProductsRepo, so the colour and
     * shape scrollers draw on the same repository.
     */
    public ProductSideScrollerPresenter createColourPresenter() {
        SimilarColourProductsLoader similarColourProductsLoader = productLoaders.createSimilarColourLoader();
        return new ProductSideScrollerPresenter(networkMonitor, similarColourProductsLoader);
    }

    public ProductSideScrollerPresenter createShapePresenter() {
        SimilarShapeProductsLoader similarShapeProductsLoader = productLoaders.createSimilarShapeLoader();
        return new ProductSideScrollerPresenter(networkMonitor, similarShapeProductsLoader);
    }

    /**
     * The tracker is passed on each call rather than held as a field, so the caller chooses which
     * tracker instance the presenter uses.
     */
    public ProductDetailPresenter createProductPresenter(ProductViewTracker tracker) {
        return new ProductDetailPresenter(productDetail, tracker);
    }

    public MoreFromSupplierPresenter createMoreFromSupplierPresenter() {
        // The browse loader is created anew by the factory on each call.
        ProductLoader loader = productLoaders.createBrowseLoader();
        return new MoreFromSupplierPresenter(productDetail, loader);
    }
}
