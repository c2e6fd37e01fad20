/*
 * Logs which category is picked in the Snap It category selector, tagged with the department.
 */
package com.calvorio.fashion.analytics;

import com.calvorio.fashion.data_sources.models.user.User;

import java.util.HashMap;
import java.util.Map;

public class CategorySelectorTracker extends PageTracker {

    public CategorySelectorTracker() {
        super("Snap It Category Selector");
    }

    public void onCategorySelected(String category, User.Gender forGender) {
        Map<String, String> params = new HashMap<String, String>();
        // The category and the TrackingUtils department suffix are joined with one space into a
        // single value.
        params.put("category", category + " " + TrackingUtils.getDepartmentParameterPostfix(forGender));

        mAnalyticsHelper.logEvent("Category Selected", params);
    }

}
