package com.calvorio.fashion.data_sources.models.products;

import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.deals.Deal;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns a ProductFilter into the string parameters of the text search request; every getter reads
 * the filter at call time, so later changes to the filter show up in the next call.
 */
public class ProductFilterQueryFormatter {
    private ProductFilter filter;

    public ProductFilterQueryFormatter(ProductFilter filter) {
        this.filter = filter;
    }

    /**
     * Returns the name of the department selected.
     *
     * @return "men" or "women".
     */
    public String getDepartment() {
        return toDepartmentName(filter.getGender());
    }

    private static String toDepartmentName(User.Gender gender) {
        // Any gender other than FEMALE, including null, maps to "men".
        return (gender == User.Gender.FEMALE) ? "women" : "men";
    }


    /**
     * Obtains a comma-separated string of category IDs from the filter.
     *
     * @return A comma-separated string of all valid category IDs contained within the
     * categories in the filter.
     */
    public String getCategories() {
        // The IDs pass through a HashSet, so duplicates are dropped and the order of the joined
        // string is not the order of the categories.
        return joinIds(new ArrayList<>(collectCategoryIds(filter.getCategories())));
    }

    /**
     * Takes the given list of categories and collects a set containing all their IDs.
     *
     * @param categories List of product categories.
     * @return Set of valid category IDs.
     */
    Set<Integer> collectCategoryIds(List<ProductCategory> categories) {
        // A set, so a category ID shared by several selected categories is sent once.
        Set<Integer> ids = new HashSet<>();

        for (ProductCategory category : categories) {
            ids.addAll(category.getIds());
        }

        return ids;
    }

    /**
     * Takes a list of integers (IDs) and combines them into a single comma separated string.
     *
     * @param ids List of integers.
     * @return Comma separated of all the integers in the list in the same order, or null if
     * the list is null or empty.
     */
    private static String joinIds(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        // An empty list yields null rather than "", so the caller can pass it on as an absent
        // parameter.
        if (ids != null && !ids.isEmpty()) {
            for (int i = 0; i < ids.size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                // For IDs 3, 7 and 12 the result is "3,7,12", with no spaces and no trailing
                // comma.
                sb.append(String.valueOf(ids.get(i)));
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Converts the current filter colour to an HSV array.
     *
     * @return [hue, saturation, brightness] of the filter colour.
     */
    private float[] getFilterColourHsv() {
        // Callers must check getFilterColour() for null first; this method dereferences it
        // directly.
        return ImageUtils.RGBToHSV(filter.getFilterColour().getColour());
    }

    /**
     * Retrieves the hue (colour) value of the selected filter colour.
     *
     * @return Hue value or null if filter colour is null.
     */
    public Float getHue() {
        // Each of the three colour getters converts the colour again rather than caching the
        // array.
        return (filter.getFilterColour() == null) ? null : getFilterColourHsv()[0];
    }

    /**
     * Retrieves the saturation value of the selected filter colour.
     *
     * @return Saturation value or null if filter colour is null.
     */
    public Float getSaturation() {
        return (filter.getFilterColour() == null) ? null : getFilterColourHsv()[1];
    }

    /**
     * Retrieves the brightness value of the selected filter colour.
     *
     * @return Brightness value or null if filter colour is null.
     */
    public Float getValue() {
        return (filter.getFilterColour() == null) ? null : getFilterColourHsv()[2];
    }

    /**
     * @return Minimum price of products in filter.
     */
    public Float getMinPrice() {
        return filter.getMinPrice();
    }

    /**
     * @return Maximum price of products in filter.
     */
    public Float getMaxPrice() {
        return filter.getMaxPrice();
    }

    /**
     * @return Sort order scheme of the filter
     */
    public String getSortOrder() {
        return toSortOrderString(filter.getSortOrder());
    }

    /**
     * Returns a string used to represent the given sort order scheme.
     *
     * @param order Sort order scheme.
     * @return String representing the sort order scheme.
     */
    private static String toSortOrderString(ProductFilter.SortOrder order) {
        // A null order throws NullPointerException here, because switching on a null enum fails
        // before any case is tried.
        switch (order) {
            case PRICE_ASC:
                return "price-asc";
            case PRICE_DESC:
                return "price-desc";
            case DATE_ASC:
                return "date-asc";
            case DATE_DESC:
                return "date-desc";
            default:
                // Any sort order without a case here is sent as null, leaving the search service
                // to choose the order.
                return null;
        }
    }

    /**
     * Returns a string representation of supplier IDs.
     *
     * @return Comma-separated list  of supplier IDs.
     */
    public String getSuppliers() {
        List<Brand> brands = filter.getBrands();
        List<Integer> ids = new ArrayList<>();

        // Brand IDs are sent as the "suppliers" parameter; order follows the filter's brand list
        // and duplicates are kept.
        for (Brand brand : brands) {
            ids.add(brand.getId());
        }
        return joinIds(ids);
    }

    /**
     * Returns a string representation of deal IDs.
     *
     * @return Comma-separated list  of deal IDs.
     */
    public String getDeals() {
        List<Deal> deals = filter.getDeals();
        List<Integer> ids = new ArrayList<>();

        for (Deal deal : deals) {
            ids.add(deal.getId());
        }
        return joinIds(ids);
    }

    /**
     * Gets the text search query of the current filter
     *
     * @return Text search query.
     */
    public String getTextQuery() {
        return filter.getTextQuery();
    }

    /**
     * Gets the string representation of this ProductFilterQueryFormatter instance.
     * The string contains all the values of the different sub-getters of the instance.
     *
     * @return String representation of this instance.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Null parts print as "null", so this string separates filters but is not the query that
        // is sent.
        sb.append(getDepartment()).append(",");
        sb.append("[").append(getCategories()).append("]").append(",");
        sb.append(getHue()).append(",");
        sb.append(getSaturation()).append(",");
        sb.append(getValue()).append(",");
        sb.append(getMinPrice()).append(",");
        sb.append(getMaxPrice()).append(",");
        sb.append(getSortOrder()).append(",");
        sb.append("[").append(getSuppliers()).append("]").append(",");
        sb.append("[").append(getDeals()).append("]").append(",");
        sb.append(getTextQuery());
        return sb.toString();
    }
}
