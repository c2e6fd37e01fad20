/*
 * Holds a set of product search constraints and applies them to in-memory ProductDetail lists.
 * Instances are made through the nested Builder, either from a gender with empty category, brand
 * and deal lists and no sort, or by copying an existing filter and overriding some fields; they
 * have no setters afterwards. filterProducts narrows a list by category ids, then by inclusive
 * price bounds, then by supplier ids taken from the brands, and finally hands the survivors to the
 * SortOrder. The filter also carries gender, colour, texture, deals and a text query, which it
 * compares, hashes and parcels but which filterProducts does not read.
 */
package com.calvorio.fashion.data_sources.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.TextureImage;
import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.deals.Deal;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.ParcelHelper;
import com.calvorio.fashion.views.filter.colours.FilterColour;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * Product filter model provides a logic layer to do product level
 * filtering based on given search constraints.
 */
public class ProductFilter implements Parcelable {
    /**
     * Shared, unmodifiable empty defaults: adding to these lists through a getter throws
     * UnsupportedOperationException, and an empty list switches off the matching filter step.
     */
    public static final List<ProductCategory> DEFAULT_CATEGORY_IDS =
            Collections.unmodifiableList(Collections.<ProductCategory>emptyList());

    public static final SortOrder DEFAULT_SORT_BY_PRICE_ORDER = SortOrder.NONE;
    public static final List<Brand> DEFAULT_BRANDS =
            Collections.unmodifiableList(Collections.<Brand>emptyList());
    public static final List<Deal> DEFAULT_DEALS =
            Collections.unmodifiableList(Collections.<Deal>emptyList());

    private User.Gender gender;
    private List<ProductCategory> categories;
    private FilterColour colour;
    private TextureImage textureImage;
    /**
     * The price bounds are nullable so that each side can be left open; null means no limit on
     * that side.
     */
    private Float minPrice, maxPrice;
    private SortOrder sortOrder;
    private List<Brand> brands;
    private List<Deal> deals;
    private String textQuery;

    /**
     * Same as new Builder(gender).build(): empty default lists, SortOrder.NONE, and null colour,
     * texture, price bounds and text query.
     */
    public static ProductFilter createBaseProductFilter(User.Gender gender) {
        Builder builder = new Builder(gender);
        return builder.build();
    }

    /**
     * Copies references, not contents, so the lists stay shared with the builder and with whatever
     * the builder was given.
     */
    private ProductFilter(Builder builder) {
        this.gender = builder.gender;
        this.categories = builder.categories;
        this.colour = builder.colour;
        this.textureImage = builder.textureImage;
        this.minPrice = builder.minPrice;
        this.maxPrice = builder.maxPrice;
        this.sortOrder = builder.sortOrder;
        this.brands = builder.brands;
        this.deals = builder.deals;
        this.textQuery = builder.textQuery;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses an exact class check, so a subclass instance never equals a plain ProductFilter.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProductFilter that = (ProductFilter)o;

        if (gender != that.gender) {
            return false;
        }
        if (categories != null ? !categories.equals(that.categories) : that.categories != null) {
            return false;
        }
        if (colour != null ? !colour.equals(that.colour) : that.colour != null) {
            return false;
        }
        if (textureImage != null ? !textureImage.equals(that.textureImage) : that.textureImage != null) {
            return false;
        }
        // Float.equals compares bit patterns, so bounds of 0.0 and -0.0 count as different
        // filters.
        if (minPrice != null ? !minPrice.equals(that.minPrice) : that.minPrice != null) {
            return false;
        }
        if (maxPrice != null ? !maxPrice.equals(that.maxPrice) : that.maxPrice != null) {
            return false;
        }
        if (sortOrder != that.sortOrder) {
            return false;
        }
        if (brands != null ? !brands.equals(that.brands) : that.brands != null) {
            return false;
        }
        if (deals != null ? !deals.equals(that.deals) : that.deals != null) {
            return false;
        }
        return textQuery != null ? textQuery.equals(that.textQuery) : that.textQuery == null;
    }

    @Override
    public int hashCode() {
        // The hash combines every field that equals compares, in the same order, with 31 as the
        // multiplier and 0 for null, so equal filters hash alike.
        int result = gender != null ? gender.hashCode() : 0;
        result = 31 * result + (categories != null ? categories.hashCode() : 0);
        result = 31 * result + (colour != null ? colour.hashCode() : 0);
        result = 31 * result + (textureImage != null ? textureImage.hashCode() : 0);
        result = 31 * result + (minPrice != null ? minPrice.hashCode() : 0);
        result = 31 * result + (maxPrice != null ? maxPrice.hashCode() : 0);
        result = 31 * result + (sortOrder != null ? sortOrder.hashCode() : 0);
        result = 31 * result + (brands != null ? brands.hashCode() : 0);
        result = 31 * result + (deals != null ? deals.hashCode() : 0);
        result = 31 * result + (textQuery != null ? textQuery.hashCode() : 0);
        return result;
    }

    /**
     * Mutable staging copy of every filter field; each setter returns the builder for chaining,
     * and build() copies the current values into a new ProductFilter.
     */
    public static class Builder {

        private User.Gender gender;
        private List<ProductCategory> categories;
        private FilterColour colour;
        private TextureImage textureImage;
        private Float minPrice, maxPrice;
        private SortOrder sortOrder;
        private List<Brand> brands;
        private List<Deal> deals;
        private String textQuery;

        /**
         * Starts from an existing filter so a caller can change some fields and keep the rest; the
         * lists are shared by reference with the source filter.
         */
        public Builder(ProductFilter productFilter) {
            this.gender = productFilter.gender;
            this.categories = productFilter.categories;
            this.colour = productFilter.colour;
            this.textureImage = productFilter.textureImage;
            this.minPrice = productFilter.minPrice;
            this.maxPrice = productFilter.maxPrice;
            this.sortOrder = productFilter.sortOrder;
            this.brands = productFilter.brands;
            this.deals = productFilter.deals;
            this.textQuery = productFilter.textQuery;
        }

        /**
         * Sets the empty defaults and SortOrder.NONE; colour, texture, price bounds and text query
         * stay null.
         */
        public Builder(User.Gender gender) {
            this.gender = gender;
            this.categories = ProductFilter.DEFAULT_CATEGORY_IDS;
            this.sortOrder = ProductFilter.DEFAULT_SORT_BY_PRICE_ORDER;
            this.brands = ProductFilter.DEFAULT_BRANDS;
            this.deals = ProductFilter.DEFAULT_DEALS;
        }

        public Builder categories(List<ProductCategory> categoryIds) {
            this.categories = categoryIds;
            return this;
        }

        public Builder colour(FilterColour colour) {
            this.colour = colour;
            return this;
        }

        public Builder textureImage(TextureImage textureImage) {
            this.textureImage = textureImage;
            return this;
        }

        /**
         * Both bounds are set together, so passing null for one clears any earlier value on that
         * side.
         */
        public Builder minMaxPrice(Float minPrice, Float maxPrice) {
            this.minPrice = minPrice;
            this.maxPrice = maxPrice;
            return this;
        }

        public Builder sortOrder(SortOrder sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public Builder brands(List<Brand> brands) {
            this.brands = brands;
            return this;
        }

        public Builder deals(List<Deal> deals) {
            this.deals = deals;
            return this;
        }

        public ProductFilter build() {
            return new ProductFilter(this);
        }

        public Builder textQuery(String query) {
            this.textQuery = query;
            return this;
        }
    }

    /**
     * Shallow copy: the new filter shares its category, brand and deal lists with the source.
     */
    public ProductFilter(ProductFilter productFilter) {
        gender= productFilter.gender;
        categories= productFilter.categories;
        colour= productFilter.colour;
        textureImage= productFilter.textureImage;
        minPrice= productFilter.minPrice;
        maxPrice= productFilter.maxPrice;
        sortOrder= productFilter.sortOrder;
        brands= productFilter.brands;
        deals= productFilter.deals;
        textQuery= productFilter.textQuery;
    }

    /**
     * Returns the input list itself when no filter step applies and the sort order does not copy,
     * as with all defaults; otherwise it returns a new list. sortOrder must be non-null here,
     * because it is called directly.
     */
    public List<ProductDetail> filterProducts(List<ProductDetail> unfilteredProductDetails) {
        List<ProductDetail> resultProductDetails = unfilteredProductDetails;
        
        // Each of the three steps returns either its input unchanged or a new list of the matching
        // items, so chaining them never changes the caller's list.
        resultProductDetails = filterByCategories(resultProductDetails);
        resultProductDetails = filterByPrice(resultProductDetails);
        resultProductDetails = filterByBrands(resultProductDetails);

        //sorting should be performed later than all the filtering
        resultProductDetails = sortOrder.sortItems(resultProductDetails);
        return resultProductDetails;
    }

    private List<ProductDetail> filterByCategories(List<ProductDetail> unfilteredProductDetails) {
        List<ProductDetail> resultProductDetails = unfilteredProductDetails;
        // A null or empty category list skips this step. Otherwise the ids of all chosen
        // categories are merged: categories with ids {3, 4} and {7} give {3, 4, 7}, so a product
        // in category 4 stays and one in category 5 is dropped.
        if (categories != null && !categories.isEmpty()) {
            Set<Integer> requestedCategoryIds = new HashSet<>();
            for (ProductCategory category : categories) {
                requestedCategoryIds.addAll(category.getIds());
            }

            List<ProductDetail> filteredProductDetails = new ArrayList<>();
            for (ProductDetail productDetail : resultProductDetails) {
                if (requestedCategoryIds.contains(productDetail.getCategoryId())) {
                    filteredProductDetails.add(productDetail);
                }
            }
            resultProductDetails = filteredProductDetails;
        }
        return resultProductDetails;
    }

    private List<ProductDetail> filterByBrands(List<ProductDetail> unfilteredProductDetails) {
        List<ProductDetail> resultProductDetails = unfilteredProductDetails;
        // Brands filter on the product's supplier id, not its brand text: a brand with id 2 keeps
        // only products whose getSupplierId() is 2. A null or empty brand list skips this step.
        if (brands != null && !brands.isEmpty()) {
            Set<Integer> supplierIds = new HashSet<>();
            for (Brand brand: brands) {
                supplierIds.add(brand.getId());
            }

            List<ProductDetail> filteredProductDetails = new ArrayList<>();
            for (ProductDetail productDetail : resultProductDetails) {
                if (supplierIds.contains(productDetail.getSupplierId())) {
                    filteredProductDetails.add(productDetail);
                }
            }
            resultProductDetails = filteredProductDetails;
        }
        return resultProductDetails;
    }

    private List<ProductDetail> filterByPrice(List<ProductDetail> unfilteredProductDetails) {
        List<ProductDetail> resultProductDetails = unfilteredProductDetails;
        // A null bound does not constrain. Bounds are inclusive: with min 10 and max 20, prices 10
        // and 20 stay while 9.99 and 20.5 are dropped, and a min above the max drops everything.
        if (maxPrice != null || minPrice != null) {
            List<ProductDetail> filteredProductDetails = new ArrayList<>();
            for (ProductDetail productDetail : resultProductDetails) {
                if (maxPrice != null && productDetail.getPrice() > maxPrice) {
                    continue;
                }
                if (minPrice != null && productDetail.getPrice() < minPrice) {
                    continue;
                }
                filteredProductDetails.add(productDetail);
            }
            resultProductDetails = filteredProductDetails;
        }
        return resultProductDetails;
    }

    public User.Gender getGender() {
        return gender;
    }

    public List<ProductCategory> getCategories() {
        return categories;
    }

    public FilterColour getFilterColour() {
        return colour;
    }

    public Float getMinPrice() {
        return minPrice;
    }

    public Float getMaxPrice() {
        return maxPrice;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public List<Brand> getBrands() {
        return this.brands;
    }

    public List<Deal> getDeals() {
        return this.deals;
    }

    public TextureImage getTextureImage() {
        return textureImage;
    }

    public String getTextQuery() {
        return textQuery;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable fields go through ParcelHelper, while brands, deals and the text query use
        // plain Parcel calls; the Parcel constructor reads everything back in this same order.
        ParcelHelper.writeNullableEnum(dest, this.gender);
        ParcelHelper.writeNullableTypedList(dest, this.categories);
        ParcelHelper.writeNullableParcelable(dest, this.colour, flags);
        ParcelHelper.writeNullableParcelable(dest, this.textureImage, flags);
        ParcelHelper.writeNullableFloat(dest, this.minPrice);
        ParcelHelper.writeNullableFloat(dest, this.maxPrice);
        ParcelHelper.writeNullableEnum(dest, this.sortOrder);
        dest.writeTypedList(this.brands);
        dest.writeTypedList(this.deals);
        dest.writeString(this.textQuery);
    }

    private ProductFilter(Parcel in) {
        this.gender = ParcelHelper.readNullableEnum(in, User.Gender.class);
        this.categories = ParcelHelper.readNullableTypedList(in, new ArrayList<ProductCategory>(), ProductCategory.CREATOR);
        this.colour = ParcelHelper.readNullableParcelable(in, FilterColour.class.getClassLoader());
        this.textureImage = ParcelHelper.readNullableParcelable(in, TextureImage.class.getClassLoader());
        this.minPrice = ParcelHelper.readNullableFloat(in);
        this.maxPrice = ParcelHelper.readNullableFloat(in);
        this.sortOrder = ParcelHelper.readNullableEnum(in, SortOrder.class);
        // Brands and deals are always rebuilt into new ArrayLists, so after unparceling they are
        // mutable lists rather than the shared unmodifiable defaults.
        this.brands = new ArrayList<>();
        in.readTypedList(this.brands, Brand.CREATOR);
        this.deals = new ArrayList<>();
        in.readTypedList(this.deals, Deal.CREATOR);
        this.textQuery = in.readString();
    }

    /**
     * Each constant supplies its own sortItems; the price orders sort a copy, so the caller's list
     * is never reordered.
     */
    public static enum SortOrder {
        PRICE_ASC {
            @Override
            public List<ProductDetail> sortItems(List<ProductDetail> inputItems) {
                List<ProductDetail> items = new ArrayList<>(inputItems);
                Collections.sort(items, ProductDetail.PRICE_COMPARATOR);
                return items;
            }
        },
        PRICE_DESC {
            @Override
            public List<ProductDetail> sortItems(List<ProductDetail> inputItems) {
                List<ProductDetail> items = new ArrayList<>(inputItems);
                // Reversing PRICE_COMPARATOR puts the highest price first; equal prices still
                // compare as 0, and Collections.sort is stable, so they keep their incoming order.
                Collections.sort(items, Collections.reverseOrder(ProductDetail.PRICE_COMPARATOR));
                return items;
            }
        },
        DATE_ASC {
            @Override
            public List<ProductDetail> sortItems(List<ProductDetail> items) {
                return items;
            }
        },
        DATE_DESC {
            @Override
            public List<ProductDetail> sortItems(List<ProductDetail> items) {
                return items;
            }
        },
        NONE {
            // Returns the same list instance, so a caller of filterProducts may get its own list
            // back.
            @Override
            public List<ProductDetail> sortItems(List<ProductDetail> items) {
                return items;
            }
        };

        /**
         * Every constant must override this; filterProducts calls it only after all filtering, so
         * it only sees items that passed.
         */
        public abstract List<ProductDetail> sortItems(List<ProductDetail> productDetails);
    }

    public static final Parcelable.Creator<ProductFilter> CREATOR = new Parcelable.Creator<ProductFilter>() {
        // Rebuilds through the private Parcel constructor, the only route from a Parcel back to a
        // ProductFilter.
        public ProductFilter createFromParcel(Parcel source) {
            return new ProductFilter(source);
        }

        public ProductFilter[] newArray(int size) {
            return new ProductFilter[size];
        }
    };
}
