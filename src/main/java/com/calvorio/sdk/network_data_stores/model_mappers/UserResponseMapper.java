/*
 * Converts a generated UserResponse, passed untyped through tryToMap, into the SDK's User model.
 * The payload's user and its status object are unpacked into the User constructor. The birth date
 * is parsed from day/month/year text and the gender string is turned into an enum.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import android.annotation.SuppressLint;

import com.calvorio.sdk.models.User;

import io.swagger.client.model.UserResponse;
import io.swagger.client.model.UserStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UserResponseMapper extends EntityMapper {

    @Override
    Object tryToMap(Object response) {
        // The cast is unchecked, so a response of any other type throws ClassCastException here.
        return mapUser((UserResponse) response);
    }

    User mapUser(UserResponse response) {
        io.swagger.client.model.User user = response.getData();
        UserStatus status = user.getStatus();
        // Both the data and its status are dereferenced directly, so each must be present in the
        // response.
        return new User(user.getName(), user.getEmail(), user.getLocation(), parseDate(user.getDob()),
                user.getAvatar(), parseGender(user.getGender()), user.getPriceAlarm(),
                status.getFavouriteSupplierCount(), status.getNotifications(),
                status.getWishlistProductCount());
    }

    @SuppressLint("SimpleDateFormat")
    private Calendar parseDate(String date) {
        if (date == null) {
            return null;
        }
        Calendar calendar;
        try {
            calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            // Parsing in the calendar's own zone keeps the day intact, so "05/03/1990" becomes
            // midnight on 5 March in the default zone.
            simpleDateFormat.setTimeZone(calendar.getTimeZone());
            calendar.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            // Text that does not match the pattern yields a null date instead of an error.
            calendar = null;
        }
        return calendar;
    }

    private User.Gender parseGender(String gender) {
        User.Gender userGender;
        if (gender == null) {
            userGender = User.Gender.UNKNOWN;
        } else {
            // Matching is exact and case-sensitive, so "Male" falls through to UNKNOWN.
            switch (gender) {
                case "male":
                    userGender = User.Gender.MALE;
                    break;
                case "female":
                    userGender = User.Gender.FEMALE;
                    break;
                default:
                    userGender = User.Gender.UNKNOWN;
                    break;
            }
        }
        return userGender;
    }
}
