/*
 * Value object for one colour choice: a type code, a display name and a nullable boxed colour.
 * Equality and hashing cover all three fields, which the adapter relies on to recognise the
 * selected colour. The object can be written to and restored from a Parcel.
 */
package com.calvorio.fashion.views.filter.colours;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterColour implements Parcelable {

    /**
     * Type codes stored in type; the data store assigns BASIC_COLOUR and SEASONAL_COLOUR.
     */
    public static final int USER_CREATED_COLOUR = 0;
    public static final int BASIC_COLOUR = 1;
    public static final int SEASONAL_COLOUR = 2;

    private final int type;
    private final String name;
    /**
     * Boxed so that it can be null; writeValue and readValue carry a null through a Parcel.
     */
    private final Integer colour;

    public FilterColour(int type, String name, Integer colour) {
        this.type = type;
        this.name = name;
        this.colour = colour;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Integer getColour() {
        return colour;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterColour that = (FilterColour) o;

        if (type != that.type) return false;
        // Null-safe: two null names are equal, while a null and a non-null name are not. The
        // colour on the next line follows the same rule.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return colour != null ? colour.equals(that.colour) : that.colour == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal colours hash alike.
        int result = type;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (colour != null ? colour.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of type, name, colour must match the read order in the Parcel
        // constructor below, or the fields come back shifted.
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeValue(this.colour);
    }

    protected FilterColour(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
        this.colour = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<FilterColour> CREATOR =
            new Parcelable.Creator<FilterColour>() {
        @Override
        public FilterColour createFromParcel(Parcel source) {
            return new FilterColour(source);
        }

        @Override
        public FilterColour[] newArray(int size) {
            return new FilterColour[size];
        }
    };
}
