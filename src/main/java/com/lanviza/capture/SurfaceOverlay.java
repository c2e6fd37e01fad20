package com.lanviza.capture;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view added to the tree for a capture; dispose removes it again.
 */
public class SurfaceOverlay implements Overlay {
    private final View view;

    public SurfaceOverlay(View view) {
        this.view = view;
    }

    @Override
    public void dispose() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
