/*
 * Page tracker set up with the name My Snaps Editor, with only view timing.
 */
package com.calvorio.fashion.analytics;

public class MySnapsEditorTracker extends PageTracker {

    public MySnapsEditorTracker() {
        super("My Snaps Editor");
    }

}
