/*
 * Page tracker set up with the name Edit Brands, with only the inherited view timing.
 */
package com.calvorio.fashion.analytics;

public class EditBrandsBrandsTracker extends PageTracker {

    public EditBrandsBrandsTracker() {
        super("Edit Brands");
    }

}
