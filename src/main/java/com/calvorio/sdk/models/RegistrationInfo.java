/*
 * Carries the name, email, password, gender and date of birth for one registration, fixed at
 * construction and read back through getters.
 */
package com.calvorio.sdk.models;

import java.util.Calendar;

/**
 * What an email registration sends.
 */
public class RegistrationInfo {

    private final String name;
    private final String email;
    private final String password;
    private final User.Gender gender;
    /**
     * The Calendar is kept by reference, not copied, so a caller who changes it later also changes
     * what getDateOfBirth returns.
     */
    private final Calendar dateOfBirth;

    public RegistrationInfo(String name, String email, String password, User.Gender gender, Calendar dateOfBirth) {
        this.name = name;
        this.email = email;
        this.password = password;
        this.gender = gender;
        this.dateOfBirth = dateOfBirth;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public User.Gender getGender() {
        return gender;
    }

    public Calendar getDateOfBirth() {
        return dateOfBirth;
    }
}
