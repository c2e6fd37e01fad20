/*
 * Builds a WishListAdapter with the sale-product layout, gives it sale products and no regular
 * ones, and binds position 0 to read the header text. Products come from product(id), so two calls
 * with the same id build products with equal fields.
 */
package com.calvorio.fashion.views.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.user.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WishListAdapter;

/**
 * The sale section's header counts its products in the singular or plural; a product stays the
 * same product when its wish-list flag changes.
 */
@RunWith(RobolectricTestRunner.class)
public class WishListAdapterTest {

    /**
     * Every field except the id, and the name and URLs derived from it, is fixed, so products
     * built here differ only by id.
     */
    private static ProductDetail product(int id) {
        return new ProductDetail(id, User.Gender.FEMALE, "Loma", "Dress " + id, "Loma", 3, 1, 50f, 80f,
                "GBP", "https://shop.example/" + id, null, "https://shop.example/" + id, true, true);
    }

    private static String saleHeader(ProductDetail... sale) {
        WishListAdapter adapter = new WishListAdapter(R.layout.item_wishlist_sale_product, null);
        // The sale list is copied into a mutable ArrayList, the regular list is empty and the last
        // flag is false. The header is then expected at position 0.
        adapter.setItems(new ArrayList<>(Arrays.asList(sale)), Collections.<ProductDetail>emptyList(), false);
        // A bare FrameLayout serves as parent, and the view type is taken from position 0 so that
        // the header's holder is created.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        // The header's itemView is itself the TextView whose text is returned.
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void saleHeaderIsSingularForOneProductAndPluralForMore() {
        assertEquals("On sale: 1 item", saleHeader(product(1)));
        // With two products the count reads 2 and the noun becomes items.
        assertEquals("On sale: 2 items", saleHeader(product(1), product(2)));
    }

    @Test
    public void aProductTakenOffTheWishListIsStillFoundInASet() {
        // The set holds product 1 as built, and a new product 1 with its flag off is then looked
        // up. The test passes only if equals and hashCode ignore the wish-list flag.
        Set<ProductDetail> saved = new HashSet<>(Collections.singleton(product(1)));
        ProductDetail sameProduct = product(1);
        sameProduct.setIsInWishList(false);
        assertTrue(saved.contains(sameProduct));
    }
}
