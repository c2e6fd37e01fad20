/*
 * Logs Brands screen events. Three click methods send a single brand parameter that combines the
 * brand name with a department tag, differing only in event name. The banner, edit and picker
 * answers are sent as bare events.
 */
package com.calvorio.fashion.analytics;

import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.user.User;

import java.util.HashMap;
import java.util.Map;

public class BrandsTracker extends PageTracker {

    public BrandsTracker() {
        super("Brands");
    }

    /**
     * Any gender other than FEMALE, null included, is labelled "(men)". For example, brand "Nova"
     * with FEMALE becomes "Nova (women)". clickedOn must not be null, since getName is called on
     * it.
     */
    public void normalBrandClicked(User.Gender forGender, Brand clickedOn) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brand", clickedOn.getName() + " " + (forGender == User.Gender.FEMALE ? "(women)" : "(men)"));
        mAnalyticsHelper.logEvent("Brand Clicked", params);
    }

    public void favouriteBrandClicked(User.Gender forGender, Brand clickedOn) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brand", clickedOn.getName() + " " + (forGender == User.Gender.FEMALE ? "(women)" : "(men)"));
        mAnalyticsHelper.logEvent("Favourite Brand Clicked", params);
    }

    public void bannerClicked() {
        mAnalyticsHelper.logEvent("Banner Clicked");
    }

    public void editBrandsClicked() {
        mAnalyticsHelper.logEvent("Edit Brands Clicked");
    }

    /**
     * Uses the same brand label format as the two clicks above, under its own event name.
     */
    public void productFromFavouriteBrandClicked(User.Gender forGender, Brand clickedOn) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brand", clickedOn.getName() + " " + (forGender == User.Gender.FEMALE ? "(women)" : "(men)"));
        mAnalyticsHelper.logEvent("Favourite Brand Product Clicked", params);
    }

    /**
     * The picker's Yes and No answers are logged as separate events with no parameters.
     */
    public void onBrandPickerYesClicked() {
        mAnalyticsHelper.logEvent("Brand Picker Yes Clicked");
    }

    public void onBrandPickerNoClicked() {
        mAnalyticsHelper.logEvent("Brand Picker No Clicked");
    }
}
