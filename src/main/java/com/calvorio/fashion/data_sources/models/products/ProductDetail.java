/*
 * Product record holding identity, department, pricing as price and rrp, supplier and category
 * ids, URLs, and two mutable UI flags, highlighted and inWishList. It moves between Android
 * components as a Parcelable, and its write and read orders match field by field. Identity is the
 * id alone, so the mutable flags can change without disturbing hash-based collections. Two static
 * comparators order lists either by price or by the wish-list rule: highlighted first, then
 * discounted first, using BOOL_COMPARE for each boolean step.
 */
package com.calvorio.fashion.data_sources.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.ParcelHelper;

import java.util.Comparator;

/*
* Model to describe a product.
*/
public class ProductDetail implements Parcelable {
    private final int id;
    private final User.Gender department;
    private String productName;
    private String brand;
    private String supplier;
    /**
     * Stored as an Integer but always set from an int, by both the public and the Parcel
     * constructor, so it is never null and getSupplierId can unbox it directly.
     */
    private Integer supplierId;
    private int categoryId;
    private float price;
    private float rrp;
    private String currencyCode;
    private String pageUrl;
    private String imageUrl;
    private String affiliateUrl;
    private boolean highlighted;
    private boolean inWishList;

    public ProductDetail(int id, User.Gender department, String brand, String productName,
                         String supplier, int supplierId, int categoryId, float price, float rrp,
                         String currencyCode, String pageUrl, String imageUrl, String affiliateUrl,
                         boolean highlighted, boolean inWishList) {
        this.id = id;
        this.department = department;
        this.brand = brand;
        this.productName = productName;
        this.supplier = supplier;
        this.supplierId = supplierId;
        this.categoryId = categoryId;
        this.price = price;
        this.rrp = rrp;
        this.currencyCode = currencyCode;
        this.pageUrl = pageUrl;
        this.imageUrl = imageUrl;
        this.affiliateUrl = affiliateUrl;
        this.highlighted = highlighted;
        this.inWishList = inWishList;
    }

    public User.Gender getDepartment() {
        return this.department;
    }

    public String getAffiliateUrl() {
        return this.affiliateUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public float getPrice() {
        return this.price;
    }

    public float getRRP() {
        return this.rrp;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * The highlight and wish-list flags are the only fields with setters; equals and hashCode
     * ignore them, so changing them leaves set and map membership intact.
     */
    public void setIsHighlighted(boolean isHighlighted) {
        this.highlighted = isHighlighted;
    }

    public boolean isInWishList() {
        return inWishList;
    }

    public void setIsInWishList(boolean isInWishList) {
        this.inWishList = isInWishList;
    }

    public String getSupplier() {
        return supplier;
    }

    public int getSupplierId () {
        return supplierId;
    }

    public String getName() {
        return productName;
    }

    public String getBrand() {
        return brand;
    }

    public int getId() {
        return id;
    }

    /**
     * True only when rrp is strictly above price: rrp 20 with price 16 is discounted, while equal
     * values such as 20 and 20 are not.
     */
    public boolean isDiscounted() {
        return getRRP() > getPrice();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // The department is written as its ordinal, so it must be non-null here, and reordering
        // the User.Gender constants would change how parcels are read back.
        dest.writeInt(this.department.ordinal());
        dest.writeString(this.brand);
        dest.writeString(this.productName);
        dest.writeString(this.supplier);
        dest.writeInt(this.supplierId);
        dest.writeInt(this.categoryId);
        dest.writeFloat(this.price);
        dest.writeFloat(this.rrp);
        dest.writeString(this.currencyCode);
        dest.writeString(this.pageUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.affiliateUrl);
        ParcelHelper.writeBoolean(dest, this.highlighted);
        ParcelHelper.writeBoolean(dest, this.inWishList);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, since a mismatch would shift
     * every later value; the stored ordinal indexes User.Gender.values() directly.
     */
    private ProductDetail(Parcel pc) {
        this.id = pc.readInt();
        this.department = User.Gender.values()[pc.readInt()];
        this.brand = pc.readString();
        this.productName = pc.readString();
        this.supplier = pc.readString();
        this.supplierId = pc.readInt();
        this.categoryId = pc.readInt();
        this.price = pc.readFloat();
        this.rrp = pc.readFloat();
        this.currencyCode = pc.readString();
        this.pageUrl = pc.readString();
        this.imageUrl = pc.readString();
        this.affiliateUrl = pc.readString();
        this.highlighted = ParcelHelper.readBoolean(pc);
        this.inWishList = ParcelHelper.readBoolean(pc);
    }

    /**
     * Equality and hashCode use only the id, so two products with the same id but different
     * prices or wish-list flags are equal and hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductDetail)) {
            return false;
        }

        ProductDetail that = (ProductDetail)o;

        return that.id == this.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Puts true before false: (true, false) gives -1, (false, true) gives 1, and equal values give
     * 0.
     */
    public static int BOOL_COMPARE(boolean thisVal, boolean anotherVal) {
        return (thisVal == anotherVal ? 0 : (thisVal ? -1 : 1));
    }

    /* used for sorting based on price */
    public static final Comparator<ProductDetail> PRICE_COMPARATOR = new Comparator<ProductDetail>() {
        @Override
        public int compare(ProductDetail i1, ProductDetail i2) {
            // Float.compare gives ascending price as a total order and places NaN after every
            // other value.
            return Float.compare(i1.price, i2.price);
        }
    };

    /* used for sorting based on WishList logic */
    public static final Comparator<ProductDetail> WISHLIST_COMPARATOR = new Comparator<ProductDetail>() {
        @Override
        public int compare(ProductDetail i1, ProductDetail i2) {
            //sort true boolean first
            int originalComparison = BOOL_COMPARE(i1.isHighlighted(), i2.isHighlighted());
            // The discount flag decides only when both items share the highlight flag. So a
            // highlighted, undiscounted item comes before an unhighlighted, discounted one, and of
            // two unhighlighted items the discounted one comes first. Items equal on both flags
            // compare as 0 and keep their relative order under a stable sort.
            if (originalComparison == 0) {
                return BOOL_COMPARE(i1.isDiscounted(), i2.isDiscounted());
            }
            return originalComparison;
        }
    };

    public static final Creator<ProductDetail> CREATOR = new Creator<ProductDetail>() {
        // Delegates to the private Parcel constructor, the only route from a Parcel back to a
        // ProductDetail outside this class.
        public ProductDetail createFromParcel(Parcel source) {
            return new ProductDetail(source);
        }

        public ProductDetail[] newArray(int size) {
            return new ProductDetail[size];
        }
    };
}
