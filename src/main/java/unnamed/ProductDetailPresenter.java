/*
 * Presents one fixed product. On view update it shows the product, and the buy and share actions
 * each log an analytics event through the tracker before asking the view to open the product page
 * or a share chooser. The action paths check for a bound view before using it.
 */
package unnamed;

import com.calvorio.fashion.analytics.ProductViewTracker;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.utils.mvp.BasePresenter;

public class ProductDetailPresenter extends BasePresenter<ProductDetailPresenter.ProductDetailView> {

    private final ProductDetail productDetail;
    private final ProductViewTracker viewTracker;

    ProductDetailPresenter(ProductDetail productDetail, ProductViewTracker viewTracker) {
        this.productDetail = productDetail;
        this.viewTracker = viewTracker;
    }

    @Override
    protected void updateView() {
        getView().showProduct(productDetail);
    }

    public void onBuyClicked() {
        // The event is tracked before the view check, so a buy click is counted even when no view
        // is bound.
        viewTracker.buyClicked(productDetail.getPrice(), productDetail.getCurrencyCode());
        String supplier = productDetail.getSupplier();
        // Campaign query parameters are appended to the affiliate URL after a '?' separator.
        String url = productDetail.getAffiliateUrl() + "?utm_source=exampleapp&utm_medium=app&utm_campaign=android";

        openProduct(url, supplier);
    }

    private void openProduct(String productUrl, String supplier) {
        if (getView() != null) {
            getView().openProductPage(productUrl, supplier);
        }
    }

    public void onShareClicked() {
        viewTracker.shareClicked();
        if (getView() != null) {
            getView().openShareChooser(productDetail);
        }
    }

    public interface ProductDetailView {
        void showProduct(ProductDetail productDetail);

        void openShareChooser(ProductDetail productDetail);

        void openProductPage(String productUrl, String supplier);
    }
}
