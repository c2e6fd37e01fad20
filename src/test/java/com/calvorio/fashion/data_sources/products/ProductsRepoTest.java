/*
 * Pages through a text search for dresses with a page size of 2 and checks the cursor each page
 * hands back. Page 0 returns a next page of 1, and page 1 returns 2. The third page holds a single
 * product and returns a null next page. The names gathered over all pages are then compared as one
 * sorted set.
 */
package com.calvorio.fashion.data_sources.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvorio.fashion.StandIn;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** A search's pages follow the server's cursor, and a page shorter than the page size is the last. */
@RunWith(RobolectricTestRunner.class)
public class ProductsRepoTest {

    @Test
    public void searchPagesFollowTheCursorAndStopOnAShortPage() {
        StandIn.start();
        // The last argument is the page size. With five matching products the pages hold 2, 2 and
        // 1.
        ProductsRepo repo = new ProductsRepo(ApiManager.createProductsApi(), ApiManager.createSearchApi(), 2);
        ProductFilter dresses = new ProductFilter.Builder(User.Gender.FEMALE).textQuery("dress").build();

        List<ProductDetail> found = new ArrayList<>();
        ProductsRepo.ProductsRepoResponse page = repo.getProducts(dresses, 0).toBlocking().single();
        found.addAll(page.getProducts());
        // The next page is an index that the caller passes back into getProducts unchanged.
        assertEquals(Integer.valueOf(1), page.getNextPage());

        page = repo.getProducts(dresses, page.getNextPage()).toBlocking().single();
        found.addAll(page.getProducts());
        assertEquals(Integer.valueOf(2), page.getNextPage());

        page = repo.getProducts(dresses, page.getNextPage()).toBlocking().single();
        found.addAll(page.getProducts());
        // One product is fewer than the page size of 2, which is what marks this as the last page.
        assertEquals(1, page.getProducts().size());
        assertNull(page.getNextPage());

        // TreeSet sorts by name and drops duplicates. A product repeated across pages would
        // therefore shrink the set and fail the comparison.
        TreeSet<String> names = new TreeSet<>();
        for (ProductDetail product : found) {
            names.add(product.getName());
        }
        assertEquals("[Blush pleated dress, Cobalt shift dress, Crimson wrap midi dress, Sage linen slip dress,"
                + " Sky blue poplin shirt dress]", names.toString());
    }
}
