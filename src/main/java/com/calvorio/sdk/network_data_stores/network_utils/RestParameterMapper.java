/*
 * Static helpers that turn SDK model values into the strings, floats and multipart bodies sent as
 * REST parameters. Most of them return null for a null input, so the caller can drop that
 * parameter. Id collections from categories, suppliers and tags all pass through joinIds to become
 * one comma-separated string.
 */
package com.calvorio.sdk.network_data_stores.network_utils;

import android.annotation.SuppressLint;

import com.calvorio.sdk.models.Category;
import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.models.FilterColour;
import com.calvorio.sdk.models.FilterPriceRange;
import com.calvorio.sdk.models.FilterSortOrder;
import com.calvorio.sdk.models.Supplier;
import com.calvorio.sdk.models.Tag;
import com.calvorio.sdk.models.User;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RestParameterMapper {

    public static String formatDepartment(Department department) {
        // Any department other than WOMEN or MEN reaches the exception, and a null department
        // throws NullPointerException at the switch.
        switch (department) {
            case WOMEN:
                return "women";
            case MEN:
                return "men";
        }
        throw new IllegalStateException("No mapping specified for department");
    }

    public static String formatCategories(Collection<Category> categories) {
        if (categories == null) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        for (Category category : categories) {
            // Each category contributes a collection of ids, and all of them are flattened into
            // one list.
            ids.addAll(category.getId());
        }
        return joinIds(ids);
    }

    public static String formatSuppliers(Collection<Supplier> suppliers) {
        if (suppliers == null) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        for (Supplier supplier : suppliers) {
            ids.add(supplier.getId());
        }
        return joinIds(ids);
    }

    private static String joinIds(Collection<Integer> ids) {
        String joinList = "";
        // An empty result maps to null rather than an empty string, so an empty collection omits
        // the parameter just as a null one does.
        if (ids == null || ids.isEmpty()) {
            joinList = null;
        } else {
            for (Integer id : ids) {
                // A comma goes before every id except the first, so ids 3, 7, 12 build "3", then
                // "3,7", then "3,7,12".
                if (!joinList.isEmpty()) {
                    joinList += ",";
                }
                joinList += id;
            }
        }

        return joinList;
    }

    public static String formatTags(Collection<Tag> tags) {
        if (tags == null) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        for (Tag tag : tags) {
            ids.add(tag.getId());
        }
        return joinIds(ids);
    }

    /**
     * The three colour helpers each return one component, so a missing colour nulls all three
     * parameters together.
     */
    public static Float formatHue(FilterColour colour) {
        return colour == null ? null : colour.getHue();
    }

    public static Float formatValue(FilterColour colour) {
        return colour == null ? null : colour.getValue();
    }

    public static Float formatSaturation(FilterColour colour) {
        return colour == null ? null : colour.getSaturation();
    }

    public static Float formatMinPrice(FilterPriceRange range) {
        return range == null ? null : (float) range.getMin();
    }

    public static Float formatMaxPrice(FilterPriceRange range) {
        return range == null ? null : (float) range.getMax();
    }

    public static String formatSortOrder(FilterSortOrder sortOrder) {
        // Sort orders other than the two price orders return null, so no sort parameter is sent; a
        // null order throws at the switch.
        switch (sortOrder) {
            case LOWEST_PRICE:
                return "price-asc";
            case HIGHEST_PRICE:
                return "price-desc";
        }
        return null;
    }

    public static String formatGender(User.Gender gender) {
        if (gender != null) {
            switch (gender) {
                // UNKNOWN is sent as no value, matching how UserResponseMapper reads an absent
                // gender as UNKNOWN.
                case UNKNOWN:
                    return null;
                case MALE:
                    return "male";
                case FEMALE:
                    return "female";
                default:
                    throw new IllegalArgumentException("No mapping exists for this gender");
            }
        }
        return null;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        // Uses the same dd/MM/yyyy pattern that UserResponseMapper parses, in the calendar's own
        // zone so the day does not shift; 5 March 1990 becomes "05/03/1990".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        simpleDateFormat.setTimeZone(calendar.getTimeZone());
        return simpleDateFormat.format(calendar.getTime());
    }

    public static RequestBody formatImage(File imageFile) {
        // The file is wrapped with a generic image media type, whatever its actual format.
        return imageFile == null ? null : RequestBody.create(MediaType.parse("image/*"), imageFile);
    }

    public static String formatAuthToken(String token) {
        // Prefixes the token, so "abc" becomes "Bearer: abc".
        return token == null ? null : "Bearer: " + token;
    }
}
