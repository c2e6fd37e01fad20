/*
 * Static helpers that let nullable values round-trip through an Android Parcel. Each nullable
 * writer emits a presence byte, 1 for a value and 0 for null, and then writes the value only when
 * it is present. The matching reader consumes that byte and reads the value only when the byte is
 * exactly 1. The reading side must mirror the writing side in order and type, or every later field
 * is misread.
 */
package com.calvorio.fashion.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvorio.fashion.data_sources.models.categories.ProductCategory;

import java.util.ArrayList;
import java.util.List;

public class ParcelHelper {

    /**
     * Stores the constant's name rather than its ordinal, so reordering the constants keeps old
     * parcels readable but renaming one does not.
     */
    public static void writeNullableEnum(Parcel dest, Enum value) {
        boolean isNull = value == null;
        dest.writeByte((byte) (isNull ? 0 : 1));
        if (!isNull) {
            dest.writeString(value.name());
        }
    }

    public static <T extends Enum<T>> T readNullableEnum(Parcel in, Class<T> enumType) {
        T result = null;
        boolean isNotNull = in.readByte() == 1;
        if (isNotNull) {
            // Enum.valueOf throws IllegalArgumentException when the stored name matches no
            // constant of enumType.
            result = Enum.valueOf(enumType, in.readString());
        }
        return result;
    }

    public static void writeNullableInt(Parcel dest, Integer value) {
        boolean valueIsNull = value == null;
        dest.writeByte((byte) (valueIsNull ? 0 : 1));
        if (!valueIsNull) {
            dest.writeInt(value);
        }
    }

    public static Integer readNullableInt(Parcel in) {
        boolean valueIsNotNull = in.readByte() == 1;
        Integer result = null;
        if (valueIsNotNull) {
            result = in.readInt();
        }
        return result;
    }

    public static void writeNullableIntegerList(Parcel dest, List<Integer> value) {
        boolean valueIsNull = value == null;
        dest.writeByte((byte) (valueIsNull ? 0 : 1));
        if (!valueIsNull) {
            dest.writeList(value);
        }
    }

    public static List<Integer> readNullableIntegerList(Parcel in) {
        boolean valueIsNotNull = in.readByte() == 1;
        List<Integer> result = null;
        if (valueIsNotNull) {
            // Reads into a fresh ArrayList, so each call returns a new list. Integer's class
            // loader is enough because the elements are boxed integers.
            result = new ArrayList<>();
            in.readList(result, Integer.class.getClassLoader());
        }
        return result;
    }

    public static void writeNullableString(Parcel dest, String value) {
        boolean valueIsNull = value == null;
        dest.writeByte((byte) (valueIsNull ? 0 : 1));
        if (!valueIsNull) {
            dest.writeString(value);
        }
    }

    public static String readNullableString(Parcel in) {
        boolean valueIsNotNull = in.readByte() == 1;
        String result = null;
        if (valueIsNotNull) {
            result = in.readString();
        }
        return result;
    }

    public static void writeNullableFloat(Parcel dest, Float value) {
        boolean valueIsNull = value == null;
        dest.writeByte((byte) (valueIsNull ? 0 : 1));
        if (!valueIsNull) {
            dest.writeFloat(value);
        }
    }

    public static Float readNullableFloat(Parcel in) {
        boolean valueIsNotNull = in.readByte() == 1;
        Float result = null;
        if (valueIsNotNull) {
            result = in.readFloat();
        }
        return result;
    }

    /**
     * There is no presence byte here: a primitive is never null, so true is stored as 1 and false
     * as 0.
     */
    public static void writeBoolean(Parcel dest, boolean value) {
        dest.writeByte((byte) (value ? 1 : 0));
    }

    public static boolean readBoolean(Parcel in) {
        return in.readByte() == 1;
    }

    public static void writeNullableParcelable(Parcel dest, Parcelable value, int flags) {
        boolean valueIsNull = value == null;
        dest.writeByte((byte) (valueIsNull ? 0 : 1));
        if (!valueIsNull) {
            dest.writeParcelable(value, flags);
        }
    }

    public static <T extends Parcelable> T readNullableParcelable(Parcel in, ClassLoader classLoader) {
        boolean valueIsNotNull = in.readByte() == 1;
        T result = null;
        if (valueIsNotNull) {
            result = in.readParcelable(classLoader);
        }
        return result;
    }

    /**
     * writeTypedList stores the elements without their class names, so the reader must supply
     * ProductCategory's creator.
     */
    public static void writeNullableTypedList(Parcel dest, List<ProductCategory> value) {
        boolean valueIsNull = value == null;
        dest.writeByte((byte) (valueIsNull ? 0 : 1));
        if (!valueIsNull) {
            dest.writeTypedList(value);
        }
    }

    /**
     * Fills the caller's list in place and returns that same list. When the presence byte says
     * null, it returns null and leaves the list untouched.
     */
    public static <T> List<T> readNullableTypedList(Parcel in, List<T> value, Parcelable.Creator<T> creator) {
        boolean valueIsNotNull = in.readByte() == 1;
        List<T> result = null;
        if (valueIsNotNull) {
            in.readTypedList(value, creator);
            result = value;
        }
        return result;
    }
}
