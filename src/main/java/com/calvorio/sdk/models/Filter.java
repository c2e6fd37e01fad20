/*
 * Holds the criteria for narrowing a product list in one department: category set, supplier set,
 * price range and sort order. apply() enforces them locally. Instances are built from a
 * Filter.Builder or a subclass builder. The builder defaults are empty sets, MAX_PRICE_RANGE and
 * DEFAULT order, so any criterion left unset lets every product through. apply chains category,
 * price and supplier filtering and then sorting, each step feeding its list to the next. The
 * generic Builder<T> lets subclass builders such as BrowseFilter.Builder chain shared setters and
 * still return their own type.
 */
package com.calvorio.sdk.models;

import static com.calvorio.sdk.utils.ValidationUtils.checkForNullArgument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Filter {

    /**
     * Spans 0 to Integer.MAX_VALUE, so any price from zero up to that bound passes contains(); it
     * is the builder default.
     */
    public static final FilterPriceRange MAX_PRICE_RANGE = new FilterPriceRange(0, Integer.MAX_VALUE);
    /**
     * Every builder that never sets categories or suppliers points at these same static sets, so
     * they must not be mutated through getCategories() or getSuppliers().
     */
    private static final Set<Category> emptyCategories = new HashSet<>();
    private static final Set<Supplier> emptySuppliers = new HashSet<>();
    private static final FilterSortOrder defaultSortOrder = FilterSortOrder.DEFAULT;

    private final Department department;

    private final Set<Category> categories;

    private final Set<Supplier> suppliers;

    private final FilterPriceRange priceRange;

    private final FilterSortOrder sortOrder;

    Filter(Builder builder) {
        this.department = builder.department;
        this.categories = builder.categories;
        this.suppliers = builder.suppliers;
        this.priceRange = builder.priceRange;
        this.sortOrder = builder.sortOrder;
    }

    public Department getDepartment() {
        return department;
    }

    public Set<Category> getCategories() {
        return categories;
    }

    public Set<Supplier> getSuppliers() {
        return suppliers;
    }

    public FilterPriceRange getPriceRange() {
        return priceRange;
    }

    public FilterSortOrder getSortOrder() {
        return sortOrder;
    }

    public List<Product> apply(List<Product> incomingProducts) {
        // Runs categories, then price, then suppliers, then the sort. filterByPriceRange always
        // builds a new list and sortByPrice sorts a copy, so the result is never the caller's
        // list, even with no criteria set.
        return sortByPrice(filterBySupplier(filterByPriceRange(filterByCategory(incomingProducts))));
    }

    private List<Product> filterByCategory(List<Product> incomingProducts) {
        List<Product> finalProducts = incomingProducts;

        // With no categories the input passes through as is. Otherwise the ids of all categories
        // are pooled: categories with ids [3, 7] and [9] admit products whose category id is 3, 7
        // or 9.
        if (!categories.isEmpty()) {
            Set<Integer> validCategoryIds = new HashSet<>();

            for (Category category : categories) {
                validCategoryIds.addAll(category.getId());
            }

            finalProducts = new ArrayList<>();
            for (Product product : incomingProducts) {
                if (validCategoryIds.contains(product.getCategoryId())) {
                    finalProducts.add(product);
                }
            }
        }
        return finalProducts;
    }

    private List<Product> filterBySupplier(List<Product> incomingProducts) {
        List<Product> finalProducts = incomingProducts;

        // Same pattern as the category step, except that each supplier contributes a single id.
        if (!suppliers.isEmpty()) {
            Set<Integer> validSupplierIds = new HashSet<>();

            for (Supplier supplier : suppliers) {
                validSupplierIds.add(supplier.getId());
            }

            finalProducts = new ArrayList<>();
            for (Product product : incomingProducts) {
                if (validSupplierIds.contains(product.getSupplierId())) {
                    finalProducts.add(product);
                }
            }
        }
        return finalProducts;
    }

    private List<Product> filterByPriceRange(List<Product> incomingProducts) {
        List<Product> finalProducts = new ArrayList<>();

        for (Product product : incomingProducts) {
            // Inclusive at both ends through FilterPriceRange.contains: with min 10 and max 50,
            // prices 10.0 and 50.0 pass while 50.5 is dropped.
            if (isInPriceRange(product)) {
                finalProducts.add(product);
            }
        }

        return finalProducts;
    }

    private List<Product> sortByPrice(List<Product> incomingProducts) {
        Comparator<Product> productComparator = new Comparator<Product>() {
            @Override
            public int compare(Product product1, Product product2) {
                return Float.compare(product1.getPrice(), product2.getPrice());
            }
        };

        // Sorting a copy leaves the incoming list in its original order.
        List<Product> productsSortedByPrice = new ArrayList<>(incomingProducts);

        switch (sortOrder) {
            case LOWEST_PRICE:
                Collections.sort(productsSortedByPrice, productComparator);
                break;
            case HIGHEST_PRICE:
                // Descending order reuses the ascending comparator and then reverses the list.
                // Products with equal prices therefore come out in the reverse of their
                // ascending-sort order.
                Collections.sort(productsSortedByPrice, productComparator);
                Collections.reverse(productsSortedByPrice);
                break;
            // DEFAULT keeps the order the filtering steps produced, which is the incoming order.
            case DEFAULT:
                break;
        }

        return productsSortedByPrice;
    }

    private boolean isInPriceRange(Product product) {
        return priceRange.contains(product.getPrice());
    }

    @Override
    public boolean equals(Object o) {
        // department is compared with ==, which suffices for enum constants. hashCode below mixes
        // the same five fields, so equal filters hash alike.
        return (this == o) || (o != null && getClass() == o.getClass() && this.department == ((Filter) o).department && this.categories.equals(((Filter) o).categories) && this.suppliers.equals(((Filter) o).suppliers) && this.priceRange.equals(((Filter) o).priceRange) && this.sortOrder.equals(((Filter) o).sortOrder));
    }

    @Override
    public int hashCode() {
        int result = department.hashCode();
        result = 31 * result + categories.hashCode();
        result = 31 * result + suppliers.hashCode();
        result = 31 * result + priceRange.hashCode();
        result = 31 * result + sortOrder.hashCode();
        return result;
    }

    public static class Builder<T extends Builder> {

        private final Department department;
        private Set<Category> categories = emptyCategories;
        private Set<Supplier> suppliers = emptySuppliers;
        private FilterPriceRange priceRange = MAX_PRICE_RANGE;
        private FilterSortOrder sortOrder = defaultSortOrder;

        public Builder(Department department) {
            // Department is the only required criterion, and hashCode dereferences it.
            checkForNullArgument(department, "department");
            this.department = department;
        }

        public Filter build() {
            return new Filter(this);
        }

        public T categories(Set<Category> categories) {
            checkForNullArgument(categories, "categories");
            this.categories = categories;
            // The cast hands back the builder as its subclass type T, so a chain can continue with
            // subclass setters such as tags().
            return (T) this;
        }

        public T suppliers(Set<Supplier> suppliers) {
            checkForNullArgument(suppliers, "suppliers");
            this.suppliers = suppliers;
            return (T) this;
        }

        public T priceRange(FilterPriceRange priceRange) {
            checkForNullArgument(priceRange, "priceRange");
            this.priceRange = priceRange;
            return (T) this;
        }

        public T sortOrder(FilterSortOrder sortOrder) {
            checkForNullArgument(sortOrder, "sortOrder");
            this.sortOrder = sortOrder;
            return (T) this;
        }
    }

}
