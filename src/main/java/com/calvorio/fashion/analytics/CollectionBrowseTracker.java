/*
 * Results tracker set up with the name Collection Browse, adding nothing else.
 */
package com.calvorio.fashion.analytics;

public class CollectionBrowseTracker extends ResultsTracker {

    public CollectionBrowseTracker() {
        super("Collection Browse");
    }

}
