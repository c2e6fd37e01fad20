/*
 * Creates product loaders tied to one product. The colour and shape loaders both wrap a single
 * SimilarProductsRepo, built once in the constructor from the search API, the product id, the
 * given filter and the page size. The browse loader and its repository are built fresh on each
 * call.
 */
package unnamed;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.products.BrowseProductLoader;
import com.calvorio.fashion.data_sources.products.ProductsRepo;
import com.calvorio.fashion.data_sources.similar.SimilarColourProductsLoader;
import com.calvorio.fashion.data_sources.similar.SimilarProductsRepo;
import com.calvorio.fashion.data_sources.similar.SimilarShapeProductsLoader;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import java.util.Collections;

public class SimilarLoaderFactory {

    private final ProductDetail productDetail;
    private final SimilarProductsRepo similarProductsRepo;

    public SimilarLoaderFactory(ProductDetail productDetail, ProductFilter filter, int similarPageSize) {
        this.productDetail = productDetail;
        // Built eagerly and shared, so every similar-colour and similar-shape loader from this
        // factory uses the same repo and page size.
        this.similarProductsRepo = new SimilarProductsRepo(
                ApiManager.createSearchApi(), productDetail.getId(), filter, similarPageSize);
    }

    SimilarColourProductsLoader createSimilarColourLoader() {
        return new SimilarColourProductsLoader(similarProductsRepo);
    }

    SimilarShapeProductsLoader createSimilarShapeLoader() {
        return new SimilarShapeProductsLoader(similarProductsRepo);
    }

    ProductLoader createBrowseLoader() {
        // Filters by the product's department and a one-element brand list made from the product
        // itself.
        ProductFilter filter = new ProductFilter.Builder(productDetail.getDepartment())
                .brands(Collections.singletonList(new Brand(productDetail)))
                .build();
        // Each call creates new products and search API clients and a new ProductsRepo, unlike the
        // shared similar repo.
        return new BrowseProductLoader(new ProductsRepo(ApiManager.createProductsApi(),
                ApiManager.createSearchApi()), filter);
    }
}
