/*
 * Models a user's profile as fields set once in a constructor, plus a Builder for making changed
 * copies. To change a user, copy it into a Builder, change the avatar URL or notification count,
 * then call build() to get a new User. The nested Gender enum converts between the two genders and
 * gender or department strings.
 */
package com.calvorio.fashion.data_sources.models.user;

import java.util.Calendar;
import java.util.Locale;

public class User {
    private final String authToken;
    private final Gender gender;
    private final String name;
    private final String email;
    private final Calendar dateOfBirth;
    private final String location;
    /**
     * Not final, but it is only assigned in the constructors, so a change still means building a
     * new User.
     */
    private String avatarUrl;
    private final boolean priceAlarmEnabled;
    private int numNotifications;

    private final int wishlistCount;
    private final int favouriteBrandsCount;

    public User(
            String authToken,
            Gender gender,
            String name,
            String email,
            Calendar dateOfBirth,
            String location,
            String avatarUrl,
            boolean priceAlarmEnabled,
            int numNotifications,
            int wishlistCount,
            int favouriteBrandsCount) {
        this.authToken = authToken;
        this.gender = gender;
        this.name = name;
        this.email = email;
        this.dateOfBirth = dateOfBirth;
        this.location = location;
        this.avatarUrl = avatarUrl;
        this.priceAlarmEnabled = priceAlarmEnabled;
        this.numNotifications = numNotifications;
        this.wishlistCount = wishlistCount;
        this.favouriteBrandsCount = favouriteBrandsCount;
    }

    /**
     * Copies every field from the builder; the two counts come from its public m-prefixed fields.
     */
    public User(Builder builder) {
        this.authToken = builder.authToken;
        this.gender = builder.gender;
        this.name = builder.name;
        this.email = builder.email;
        this.dateOfBirth = builder.dateOfBirth;
        this.location = builder.location;
        this.avatarUrl = builder.avatarUrl;
        this.priceAlarmEnabled = builder.priceAlarmEnabled;
        this.numNotifications = builder.numNotifications;
        this.wishlistCount = builder.mWishlistCount;
        this.favouriteBrandsCount = builder.mFavouriteBrandsCount;
    }

    public String getAuthToken() {
        return authToken;
    }

    public Gender getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public Calendar getDateOfBirth() {
        return dateOfBirth;
    }

    public String getLocation() {
        return location;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isPriceAlarmEnabled() {
        return priceAlarmEnabled;
    }

    public int getNumNotifications() {
        return numNotifications;
    }

    public int getWishlistCount() {
        return wishlistCount;
    }

    public int getFavouriteBrandsCount() {
        return favouriteBrandsCount;
    }

    /**
     * False for both a null and an empty URL, so callers can check this instead of testing the raw
     * value.
     */
    public boolean hasAvatar() {
        return getAvatarUrl() != null && !getAvatarUrl().isEmpty();
    }

    public enum Gender {
        FEMALE, MALE;

        /**
         * Matches without regard to case using UK locale rules, so "Female" gives FEMALE; any
         * other non-null text gives defaultGender, and a null gender throws NullPointerException
         * at toLowerCase.
         */
        public static Gender getGenderFromString(String gender, Gender defaultGender) {
            switch (gender.toLowerCase(Locale.UK)) {
                case "female":
                    return FEMALE;
                case "male":
                    return MALE;
                default:
                    return defaultGender;
            }
        }

        /**
         * Unlike getGenderFromString there is no fallback: any string other than women or men, in
         * any case, throws a RuntimeException, and null throws at toLowerCase. ProductMapper calls
         * this for each product's department, so one unexpected value fails that mapping.
         */
        public static Gender getGenderFromDepartment(String department) {
            switch (department.toLowerCase(Locale.UK)) {
                case "women":
                    return FEMALE;
                case "men":
                    return MALE;
                default:
                    throw new RuntimeException("No department mapping for this string!");
            }
        }

        /**
         * Inverse of getGenderFromDepartment: FEMALE gives "women" and MALE gives "men". The
         * default branch is reached only if a constant is added without a case here.
         */
        public String getDepartmentString() {
            switch (this) {
                case FEMALE:
                    return "women";
                case MALE:
                    return "men";
                default:
                    throw new IllegalStateException("No string defined for this gender.");
            }
        }
    }

    /**
     * Starts from a full copy of an existing User; only the avatar URL and the notification count
     * have chaining setters, and the two public count fields can be set directly before build().
     */
    public static class Builder {
        public int mWishlistCount;
        public int mFavouriteBrandsCount;

        private String authToken;
        private Gender gender;
        private String name;
        private String email;
        private Calendar dateOfBirth;
        private String location;
        private String avatarUrl;
        private boolean priceAlarmEnabled;
        private int numNotifications;

        /**
         * Reads the user's private fields directly, which nesting allows; a null user throws
         * NullPointerException.
         */
        public Builder(User user) {
            this.authToken = user.authToken;
            this.gender = user.gender;
            this.name = user.name;
            this.email = user.email;
            this.dateOfBirth = user.dateOfBirth;
            this.location = user.location;
            this.avatarUrl = user.avatarUrl;
            this.priceAlarmEnabled = user.priceAlarmEnabled;
            this.numNotifications = user.numNotifications;
            this.mWishlistCount = user.wishlistCount;
            this.mFavouriteBrandsCount = user.favouriteBrandsCount;
        }

        public Builder avatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public User build() {
            return new User(this);
        }


        public Builder notifications(int numNotifications) {
            this.numNotifications = numNotifications;
            return this;
        }
    }
}
