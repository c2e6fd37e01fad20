/*
 * Parcelable value object for a brand with an id, name and logo URL, built directly, from a parcel
 * or from a product detail's supplier fields. equals and hashCode cover all three fields, so two
 * brands with the same id but different logos are unequal.
 */
package com.calvorio.fashion.data_sources.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvorio.fashion.data_sources.models.products.ProductDetail;

public class Brand implements Parcelable {

    private int    id;
    private String name;
    private String logoUrl;

    public Brand(int id, String name, String logoUrl) {
        this.id = id;
        this.name = name;
        this.logoUrl = logoUrl;
    }

    /**
     * Reads in the exact order writeToParcel writes (int id, then name, then logo URL); changing
     * one order without the other mixes up the fields.
     */
    public Brand(Parcel source) {
        id      = source.readInt();
        name    = source.readString();
        logoUrl = source.readString();
    }

    /**
     * A product detail supplies no logo, so a brand built here won't equal one for the same
     * supplier that has a logo.
     */
    public Brand(ProductDetail detail) {
        this.id = detail.getSupplierId();
        this.name = detail.getSupplier();
        this.logoUrl = null;
    }

    /**
     * Setters change fields that equals and hashCode use, so mutating a brand already stored in a
     * hash-based collection makes it unfindable there.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Brand brand = (Brand) o;

        if (id != brand.id) return false;
        //noinspection SimplifiableIfStatement
        if (name != null ? !name.equals(brand.name) : brand.name != null) return false;
        return logoUrl != null ? logoUrl.equals(brand.logoUrl) : brand.logoUrl == null;
    }

    @Override
    public int hashCode() {
        int result;
        result = id;
        // Example: id 7 with null name and logo gives 31*(31*7+0)+0 = 6727.
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (logoUrl != null ? logoUrl.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(logoUrl);
    }


    /**
     * Android uses this to rebuild Brand objects and arrays from a Parcel; single objects go
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<Brand> CREATOR = new Parcelable.Creator<Brand>() {

        @Override
        public Brand createFromParcel(Parcel source) {
            return new Brand(source);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };
}
