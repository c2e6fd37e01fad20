/*
 * Immutable deal value made of an integer id and a name, which can pass through an Android Parcel.
 * Two deals are equal when both the id and the name match, and a null name equals only another
 * null name.
 */
package com.calvorio.fashion.data_sources.models.deals;

import android.os.Parcel;
import android.os.Parcelable;

public class Deal implements Parcelable {
    private final int id;
    private final String name;

    public Deal(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Deal deal = (Deal)o;

        if (id != deal.id) {
            return false;
        }
        return name != null ? name.equals(deal.name) : deal.name == null;
    }

    @Override
    public int hashCode() {
        // The hash is 31 * id plus the name's hash, with 0 for a null name, so it stays consistent
        // with equals; e.g. id 2 with a null name gives 62.
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the id, then the name; the Parcel constructor must read them back in this same
        // order.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected Deal(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Deal> CREATOR = new Parcelable.Creator<Deal>() {
        public Deal createFromParcel(Parcel source) {
            return new Deal(source);
        }

        public Deal[] newArray(int size) {
            return new Deal[size];
        }
    };
}
