/*
 * Builds fixed sample data in memory: six suppliers, five deals, a five-product wish list and a
 * user, each made by a static factory method. Every call builds new lists and objects, so a caller
 * may change what it gets without affecting later calls.
 */
package com.calvorio.fashion.data_sources.models.dummy_data;

import com.calvorio.fashion.data_sources.models.deals.Deal;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.models.wishlist.WishList;

import io.swagger.client.model.Supplier;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DummyData {
    /**
     * Suppliers get ids 0 to 5, one per name, in the order they are added.
     */
    public static List<Supplier> createDummySuppliersList() {
        List<Supplier> dummyBrands = new ArrayList<>();

        dummyBrands.add(
                createDummySupplier("ASOS", 0)
        );
        dummyBrands.add(
                createDummySupplier("Boohoo", 1)
        );
        dummyBrands.add(
                createDummySupplier("F&F", 2)
        );
        dummyBrands.add(
                createDummySupplier("TOPSHOP", 3)
        );
        dummyBrands.add(
                createDummySupplier("Selfridges", 4)
        );
        dummyBrands.add(
                createDummySupplier("Misguided", 5)
        );


        return dummyBrands;
    }

    /**
     * Sets only the name and id on a new Supplier; all other Supplier fields keep their defaults.
     */
    public static Supplier createDummySupplier(String name, int id) {
        Supplier supplier = new Supplier();
        supplier.setName(name);
        supplier.setId(id);

        return supplier;
    }

    /**
     * Deal ids start at 1, unlike the supplier ids, which start at 0.
     */
    public static List<Deal> createDummyDealsList() {
        List<Deal> dummyDeals = new ArrayList<>();

        dummyDeals.add(
                new Deal(1, "FREE DELIVERY")
        );
        dummyDeals.add(
                new Deal(2, "FREE RETURNS")
        );
        dummyDeals.add(
                new Deal(3, "INTERNATIONAL SHIPPING")
        );
        dummyDeals.add(
                new Deal(4, "NEXT DAY DELIVERY")
        );
        dummyDeals.add(
                new Deal(5, "STUDENT DISCOUNT")
        );

        return dummyDeals;
    }

    /**
     * Every product is MALE with rrp 20 and differs only in id, price and highlight flag. Prices
     * 19 and 16 are below rrp, so ids 0 and 2 are discounted. Price 25 for id 3 is above rrp, and
     * 20 for ids 1 and 4 equals it, so those are not.
     */
    public static WishList createDummyWishList() {
        List<ProductDetail> dummyProducts = new ArrayList<>();

        dummyProducts.add(
                createWishListProduct(0, User.Gender.MALE, 20.0f, 19.0f, true)
        );
        dummyProducts.add(
                createWishListProduct(1, User.Gender.MALE, 20.0f, 20.0f, false)
        );
        dummyProducts.add(
                createWishListProduct(2, User.Gender.MALE, 20.0f, 16.0f, false)
        );
        dummyProducts.add(
                createWishListProduct(3, User.Gender.MALE, 20.0f, 25.0f, true)
        );
        dummyProducts.add(
                createWishListProduct(4, User.Gender.MALE, 20.0f, 20.0f, false)
        );

        return new WishList(dummyProducts);
    }

    /**
     * Fills the other ProductDetail fields with fixed text, supplier id 1, category id 0, currency
     * code gbp, null URLs and inWishList true.
     */
    public static ProductDetail createWishListProduct(
            int id, User.Gender gender, float rrp, float price, boolean highlighted) {
        return new ProductDetail(
                id, gender, "brand", "name", "supplier",
                1, 0, price,
                rrp, "gbp", null, null,
                null, highlighted, true
        );
    }

    /**
     * Passes the given name, email, image URL and three counts to User, with the other arguments
     * fixed and Calendar.getInstance() supplying the current time.
     */
    public static User createUser(String name, String email, String imageUrl, int wishListCount,
                                  int dealsCount, int notificationCount) {
        return new User(
                "authtoken", User.Gender.FEMALE, name, email,
                Calendar.getInstance(), imageUrl, null, true, wishListCount,
                dealsCount, notificationCount);
    }
}
