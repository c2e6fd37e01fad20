/*
 * Converts a department string to the Department enum, matching "men" or "women" regardless of
 * case.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import com.calvorio.sdk.models.Department;

import java.util.Locale;

public class DepartmentMapper {
    Department parseDepartment(String departmentString) {
        // Lower-casing with a fixed locale keeps the match independent of the device's default
        // locale. A null string throws here.
        switch (departmentString.toLowerCase(Locale.UK)) {
            case "men": return Department.MEN;
            case "women": return Department.WOMEN;
        }
        throw new IllegalArgumentException("No mapping exists for this department string");
    }
}
