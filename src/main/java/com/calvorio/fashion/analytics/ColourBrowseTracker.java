/*
 * Results tracker set up with the name Colour Browse, adding nothing else.
 */
package com.calvorio.fashion.analytics;

public class ColourBrowseTracker extends ResultsTracker {

    public ColourBrowseTracker() {
        super("Colour Browse");
    }

}
