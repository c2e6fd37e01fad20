package com.lanviza.capture;

import android.view.View;

/**
 * Sets a view's will-not-draw flag back on after a capture turned it off.
 */
public class WillNotDrawRestorer implements Overlay {
    private final View view;

    public WillNotDrawRestorer(View view) {
        this.view = view;
    }

    @Override
    public void dispose() {
        view.setWillNotDraw(true);
    }
}
