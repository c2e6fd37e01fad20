/*
 * Holds a user profile in final fields that the constructor sets once and the getters read back.
 * The date of birth is a Calendar kept by reference, so its contents can still change through any
 * other holder of the same object. The counts and the price-alarm flag are stored exactly as
 * given.
 */
package com.calvorio.sdk.models;

import java.util.Calendar;

/**
 * A user profile as the SDK hands it out and takes it back for profile updates.
 */
public class User {

    /**
     * Shared with RegistrationInfo, so both classes use the same three constants.
     */
    public enum Gender {
        MALE, FEMALE, UNKNOWN
    }

    private final String name;
    private final String email;
    private final String location;
    private final Calendar dateOfBirth;
    private final String avatarUrl;
    private final Gender gender;
    private final boolean priceAlarmEnabled;
    /**
     * The counts are plain ints with no range check; the constructor accepts negative values as
     * given.
     */
    private final int favouriteSuppliersCount;
    private final int unseenNotificationsCount;
    private final int wishListProductCount;

    /**
     * Ten positional parameters, with three ints side by side, so swapping
     * favouriteSuppliersCount, unseenNotificationsCount and wishListProductCount still compiles;
     * pass them in exactly this order.
     */
    public User(String name, String email, String location, Calendar dateOfBirth, String avatarUrl,
                Gender gender, boolean priceAlarmEnabled, int favouriteSuppliersCount,
                int unseenNotificationsCount, int wishListProductCount) {
        this.name = name;
        this.email = email;
        this.location = location;
        this.dateOfBirth = dateOfBirth;
        this.avatarUrl = avatarUrl;
        this.gender = gender;
        this.priceAlarmEnabled = priceAlarmEnabled;
        this.favouriteSuppliersCount = favouriteSuppliersCount;
        this.unseenNotificationsCount = unseenNotificationsCount;
        this.wishListProductCount = wishListProductCount;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getLocation() {
        return location;
    }

    public Calendar getDateOfBirth() {
        return dateOfBirth;
    }

    public Gender getGender() {
        return gender;
    }

    public boolean isPriceAlarmEnabled() {
        return priceAlarmEnabled;
    }

    public int getUnseenNotificationsCount() {
        return unseenNotificationsCount;
    }
}
