/*
 * Persists the signed-in user and the viewing gender. The user is stored as Gson JSON under
 * KEY_USER in the private file NAME, and a missing key reads back as null, meaning signed out. The
 * viewing gender is stored as an enum ordinal in the default shared preferences, not in NAME.
 */
package com.calvorio.fashion.views.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.calvorio.fashion.data_sources.models.user.User;

public class UserRepository {
    public static final String NAME = "prefs_user_manager";
    public static final String KEY_USER = "prefs_user_key";
    public static final String KEY_VIEWING_GENDER = "prefs_key_viewing_gender";
    private static final User.Gender DEFAULT_GENDER = User.Gender.FEMALE;
    private final Context context;

    public UserRepository(Context context) {
        this.context = context;
    }

    User loadUser() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String userJson = sharedPreferences.getString(KEY_USER, null);
        User user = null;
        if (userJson != null) {
            user = gson.fromJson(userJson, User.class);
        }
        return user;
    }

    /**
     * Null removes the key rather than storing a JSON null, so loadUser returns null afterwards.
     */
    void saveUser(User user) {
        if (user == null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
            editor.remove(KEY_USER);
            editor.apply();
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
            Gson gson = new Gson();
            String json = gson.toJson(user);
            editor.putString(KEY_USER, json);
            editor.apply();
        }
    }

    User.Gender loadViewingGender() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // When nothing is stored, this yields FEMALE's ordinal. Because the ordinal is stored,
        // reordering the User.Gender constants would change which gender a saved number maps to.
        int genderOrdinal = sharedPreferences.getInt(KEY_VIEWING_GENDER, DEFAULT_GENDER.ordinal());
        return User.Gender.values()[genderOrdinal];
    }

    void saveViewingGender(User.Gender gender) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(KEY_VIEWING_GENDER, gender.ordinal())
                .apply();
    }
}
