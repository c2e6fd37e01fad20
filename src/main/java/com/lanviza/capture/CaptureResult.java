/*
 * Holds a captured bitmap together with the view-tree snapshot taken alongside it, exposed through
 * getters only; either may be null.
 */
package com.lanviza.capture;

import android.graphics.Bitmap;

import com.lanviza.viewtrack.ViewNode;

public class CaptureResult {
    private Bitmap bitmap = null;
    private ViewNode tree = null;

    public CaptureResult(Bitmap bitmap, ViewNode tree) {
        this.bitmap = bitmap;
        this.tree = tree;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public ViewNode getTree() {
        return this.tree;
    }
}
