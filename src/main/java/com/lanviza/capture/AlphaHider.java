package com.lanviza.capture;

import android.view.View;

/**
 * Keeps a view's alpha from before a capture hid it, and puts it back.
 */
public class AlphaHider implements Overlay {
    private final View view;
    private final float alpha;

    public AlphaHider(View view) {
        this.view = view;
        this.alpha = view.getAlpha();
    }

    @Override
    public void dispose() {
        view.setAlpha(alpha);
    }
}
