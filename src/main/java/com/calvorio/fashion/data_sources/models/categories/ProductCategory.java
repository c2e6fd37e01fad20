/*
 * Models one node of the category tree: a name, an icon resource id, the numeric ids a product may
 * carry, its child nodes and a super-category flag. The leaf constructor stores one id, and the
 * list constructor collects the ids of the given children. Parcelable support writes and reads
 * these five fields in a fixed order, so nodes and their children can be passed between Android
 * components.
 */
package com.calvorio.fashion.data_sources.models.categories;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents the category of {@link com.calvorio.fashion.data_sources.models.product.Product}
 * element.
 */
public class ProductCategory implements Parcelable {

    private final String categoryName;
    private final int iconResId;
    private final List<Integer> ids;
    private final List<ProductCategory> subCategories;
    private final boolean superCategory;

    public ProductCategory(final String categoryName,
                           final int iconResId,
                           final int categoryId,
                           final boolean superCategory) {
        this.categoryName = categoryName;
        this.iconResId = iconResId;
        // A leaf's ids is an immutable one-element list, and it has no subcategories.
        this.ids = Collections.singletonList(categoryId);
        this.subCategories = Collections.emptyList();
        this.superCategory = superCategory;
    }

    public ProductCategory(final String categoryName,
                           final int iconResId,
                           final List<ProductCategory> subCategories,
                           final boolean superCategory) {
        this.categoryName = categoryName;
        this.iconResId = iconResId;
        // Each child's ids already include its own children's, so nesting collects ids from every
        // level. An empty child list, as for ALL, leaves ids empty. The given child list is stored
        // as passed.
        ids = new ArrayList<>();
        for(final ProductCategory subCategory : subCategories) {
            ids.addAll(subCategory.getIds());
        }
        this.subCategories = subCategories;
        this.superCategory = superCategory;
    }

    private boolean isAllCategory() {
        // Value comparison, so a copy of ALL restored from a Parcel still matches every category id.
        return equals(Categories.ALL);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public List<Integer> getIds() {
        return ids;
    }

    /**
     * Example: M_OUTERWEAR holds [113, 114], so 114 matches and 101 does not; the int is boxed
     * before the lookup.
     */
    public boolean containsProductsWithCategoryId(final int categoryId) {
        // ALL matches any id through isAllCategory, since its own id list is empty.
        return ids.contains(categoryId) || isAllCategory();
    }

    public List<ProductCategory> getSubCategories() {
        return subCategories;
    }

    public boolean hasSubCategories() {
        return !subCategories.isEmpty();
    }

    public boolean isParentOf(final ProductCategory irrelevantChild) {
        // Checks direct children only, using equals, so a grandchild is not found.
        return subCategories.contains(irrelevantChild);
    }

    public boolean isSuperCategory() {
        return superCategory;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductCategory that = (ProductCategory) o;

        if (iconResId != that.iconResId) return false;
        if (superCategory != that.superCategory) return false;
        if (categoryName != null ? !categoryName.equals(that.categoryName) : that.categoryName != null)
            return false;
        // List equality compares elements in order, whatever the list class. A node restored from
        // a Parcel with ArrayList ids therefore equals the constant built with a singleton list.
        if (ids != null ? !ids.equals(that.ids) : that.ids != null) return false;
        return subCategories != null ? subCategories.equals(that.subCategories) : that.subCategories == null;

    }

    @Override
    public int hashCode() {
        int result = categoryName != null ? categoryName.hashCode() : 0;
        result = 31 * result + iconResId;
        result = 31 * result + (ids != null ? ids.hashCode() : 0);
        result = 31 * result + (subCategories != null ? subCategories.hashCode() : 0);
        // Hashes the same five fields that equals compares, so equal nodes always have equal
        // hashes.
        result = 31 * result + (superCategory ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The Parcel constructor must read the fields in exactly this order, or each value would
        // be read from the wrong position.
        dest.writeString(this.categoryName);
        dest.writeInt(this.iconResId);
        dest.writeList(this.ids);
        // Children are written recursively through their own writeToParcel and read back through
        // CREATOR.
        dest.writeTypedList(this.subCategories);
        dest.writeByte(this.superCategory ? (byte) 1 : (byte) 0);
    }

    protected ProductCategory(final Parcel in) {
        this.categoryName = in.readString();
        this.iconResId = in.readInt();
        this.ids = new ArrayList<>();
        in.readList(ids, Integer.class.getClassLoader());
        // A restored node gets a new mutable ArrayList of children instead of the original list.
        this.subCategories = in.createTypedArrayList(CREATOR);
        this.superCategory = in.readByte() != 0;
    }

    public static final Creator<ProductCategory> CREATOR = new Creator<ProductCategory>() {
        @Override
        public ProductCategory createFromParcel(Parcel source) {
            return new ProductCategory(source);
        }

        @Override
        public ProductCategory[] newArray(int size) {
            return new ProductCategory[size];
        }
    };
}
