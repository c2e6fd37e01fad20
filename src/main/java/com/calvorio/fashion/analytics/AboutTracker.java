/*
 * Page tracker set up with the About name, adding only the inherited view timing.
 */
package com.calvorio.fashion.analytics;

public class AboutTracker extends PageTracker {

    public AboutTracker() {
        super("About");
    }

}
