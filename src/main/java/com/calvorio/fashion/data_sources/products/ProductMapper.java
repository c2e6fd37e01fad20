/*
 * Converts generated API Product objects into the app's ProductDetail model and groups or orders
 * them. Single products are mapped field by field, with status flags read so that missing values
 * become false. Lists are mapped in order, and results can be grouped by category or merged from
 * several named lists into one ordered by descending score.
 */
package com.calvorio.fashion.data_sources.products;

import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.user.User;

import io.swagger.client.model.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductMapper {
    /**
     * A null input gives an empty list rather than null. Any product whose department is not women
     * or men makes getGenderFromDepartment throw, which aborts the whole list.
     */
    public static List<ProductDetail> getProductDetailsList(List<Product> products) {
        ArrayList<ProductDetail> productDetails = new ArrayList<>();

        if (products != null) {
            for (Product product : products) {
                productDetails.add(getProductDetailsFromProduct(product));
            }
        }

        return productDetails;
    }

    /**
     * A product goes into every category whose containsProductsWithCategoryId accepts its category
     * ID, so it can appear under several keys, and categories matching no product get no entry at
     * all. Each list keeps input order. Keys are looked up in a HashMap, so grouping depends on
     * ProductCategory's equals and hashCode.
     */
    public static Map<ProductCategory, List<ProductDetail>> getProductCategoryMap(
            List<ProductCategory> categories,
            List<ProductDetail> allProductDetails) {
        Map<ProductCategory, List<ProductDetail>> productMapping = new HashMap<>();

        if (allProductDetails != null) {
            for (ProductDetail productDetail : allProductDetails) {
                int productCategoryId = productDetail.getCategoryId();

                for (ProductCategory category : categories) {
                    if (category.containsProductsWithCategoryId(productCategoryId)) {
                        List<ProductDetail> productDetails = productMapping.get(category);

                        if (productDetails == null) {
                            productDetails = new ArrayList<>();
                            productMapping.put(category, productDetails);
                        }

                        productDetails.add(productDetail);
                    }
                }
            }
        }
        return productMapping;
    }

    public static ProductDetail getProductDetailsFromProduct(Product product) {
        return new ProductDetail(
                product.getId(),
                User.Gender.getGenderFromDepartment(product.getDepartment()),
                product.getBrand(),
                product.getName(),
                product.getSupplier(),
                product.getSupplierId(),
                product.getCategoryId(),
                product.getPrice(),
                product.getRrp(),
                product.getCurrency(),
                product.getUrl(),
                product.getImage(),
                product.getPurchaseUrl(),
                isHighlighted(product),
                isWishlisted(product));
    }

    /**
     * Treats a missing status or a null highlighted flag as false; isWishlisted below follows the
     * same pattern for the wishlist flag.
     */
    private static boolean isHighlighted(Product product) {
        boolean highlighted = false;
        if (product.getStatus() != null) {
            Boolean highlightedObject = product.getStatus().getHighlighted();

            if (highlightedObject != null) {
                highlighted = highlightedObject;
            }
        }
        return highlighted;
    }

    private static boolean isWishlisted(Product product) {
        boolean wishlisted = false;
        if (product.getStatus() != null) {
            Boolean wishlistObject = product.getStatus().getWishlist();

            if (wishlistObject != null) {
                wishlisted = wishlistObject;
            }
        }
        return wishlisted;
    }

    /**
     * Flattens every list in the map, sorts ascending by status score, then reverses for highest
     * score first; scores 2, 9, 5 end as 9, 5, 2. A product with a null status makes the sort
     * throw. Because the sort is stable, reversing also flips the order of products with equal
     * scores. A null map gives an empty list.
     */
    public static List<Product> getAllProductsSortedByScore(Map<String, List<Product>> products) {
        List<Product> allProducts = new ArrayList<>();

        if (products != null) {
            for (List<Product> algorithmProducts : products.values()) {
                allProducts.addAll(algorithmProducts);
            }

            Collections.sort(allProducts, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByScore((Product) o1, (Product) o2);
                }

                public int compareByScore(Product p1, Product p2) {
                    return p1.getStatus().getScore().compareTo(p2.getStatus().getScore());
                }
            });
            Collections.reverse(allProducts);
        }
        return allProducts;
    }
}
