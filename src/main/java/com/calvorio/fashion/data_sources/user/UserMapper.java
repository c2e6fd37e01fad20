package com.calvorio.fashion.data_sources.user;

import com.calvorio.fashion.data_sources.models.user.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Converts API user models into the app's User model, turning empty strings into null or default
 * values.
 */
public class UserMapper {

    public static User getUser(String authToken, io.swagger.client.model.User userResponse, User.Gender currentViewingGender) {
        User.Gender gender = getGenderFromString(userResponse.getGender(), currentViewingGender);
        String name = userResponse.getName();
        String email = userResponse.getEmail();
        Calendar dob = getDateOfBirth(userResponse.getDob());
        String location = locationOrNull(userResponse.getLocation());
        String avatarUrl = avatarOrNull(userResponse.getAvatar());
        // The status object in the response must not be null, or these calls will fail.
        int notifications = userResponse.getStatus().getNotifications();
        int wishListCount = userResponse.getStatus().getWishlistProductCount();
        int favouritedSuppliers = userResponse.getStatus().getFavouriteSupplierCount();
        // Unboxing will throw if the API leaves out the price alarm value.
        boolean priceAlarmEnabled = userResponse.getPriceAlarm();

        return new User(authToken, gender, name, email, dob, location, avatarUrl, priceAlarmEnabled, notifications, wishListCount, favouritedSuppliers);
    }



    /**
     * Return null rather than an empty string.
     */
    private static String locationOrNull(String location) {
        return isNotEmpty(location) ? location : null;
    }

    /**
     * Return null rather than an empty string.
     */
    private static String avatarOrNull(String avatar) {
        return isNotEmpty(avatar) ? avatar : null;
    }

    /**
     * Return a Gender object based on the string returned by the API, or a default from the
     * current view if the from-API string is empty.
     */
    public static User.Gender getGenderFromString(String apiString, User.Gender currentViewingGender) {
        // An empty gender from the API falls back to the gender currently being viewed.
        return isNotEmpty(apiString) ? User.Gender.getGenderFromString(apiString, currentViewingGender) : currentViewingGender;
    }

    /**
     * Return a Calendar object set to the date provided, or null if the input string is missing
     * or the wrong format.
     */
    public static Calendar getDateOfBirth(String dateOfBirth) {
        Calendar dob = null;
        if (isNotEmpty(dateOfBirth)) {
            // Dates use day/month/year order, for example "05/03/1990" is 5 March 1990. The value
            // is parsed in the default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                dob = Calendar.getInstance();
                dob.setTime(dateFormat.parse(dateOfBirth));
            } catch (ParseException e) {
                dob = null;
            }
        }
        return dob;
    }

    /**
     * Formats the date in the Calendar's own time zone, so the day is not shifted when it is
     * turned back into a string.
     */
    public static String getDateOfBirthString(Calendar dob) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        dateFormat.setTimeZone(dob.getTimeZone());
        return dateFormat.format(dob.getTime());
    }

    public static String getDepartmentStringFromGender(User.Gender gender) {
        // Every gender other than FEMALE maps to "men", including null.
        return gender == User.Gender.FEMALE ? "women" : "men";
    }

    public static String getGenderString(User.Gender gender) {
        // Every gender other than FEMALE maps to "male", including null.
        return gender == User.Gender.FEMALE ? "female" : "male";
    }

    private static boolean isNotEmpty(String string) {
        return (string != null && !string.isEmpty());
    }

}
