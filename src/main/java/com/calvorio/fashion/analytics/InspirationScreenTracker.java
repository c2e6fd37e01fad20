/*
 * Logs snap clicks on the Inspiration screen together with the inspiration id.
 */
package com.calvorio.fashion.analytics;

import com.calvorio.fashion.data_sources.models.user.User;

import java.util.HashMap;
import java.util.Map;

public class InspirationScreenTracker extends PageTracker {

    public InspirationScreenTracker() {
        super("Inspiration");
    }

    public void snapClicked(User.Gender forGender, String inspirationId) {
        Map<String, String> params = new HashMap<String, String>();
        // The id and the TrackingUtils department suffix are joined with one space, unlike the
        // parenthesised label HomeTracking builds.
        params.put("inspiration id", inspirationId + " " + TrackingUtils.getDepartmentParameterPostfix(forGender));

        mAnalyticsHelper.logEvent("Snap Clicked", params);
    }

}
