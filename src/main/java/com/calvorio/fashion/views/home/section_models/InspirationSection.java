/*
 * Immutable holder for the inspiration section, recording which department (a User.Gender) it
 * shows.
 */
package com.calvorio.fashion.views.home.section_models;

import com.calvorio.fashion.data_sources.models.user.User;

public class InspirationSection {
    public final User.Gender mDepartment;

    public InspirationSection(User.Gender department) {
        mDepartment = department;
    }
}
