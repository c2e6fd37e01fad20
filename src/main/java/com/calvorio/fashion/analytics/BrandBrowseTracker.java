/*
 * Results tracker set up with the name Brand Browse, adding nothing else.
 */
package com.calvorio.fashion.analytics;

public class BrandBrowseTracker extends ResultsTracker {

    public BrandBrowseTracker() {
        super("Brand Browse");
    }

}
