package com.lanviza.capture;

import android.graphics.Rect;
import android.view.View;

/**
 * A view of a tagged class found in a capture, with its rectangle on screen.
 */
public class TaggedView {
    public final String name;
    public final View view;
    public final Rect rect;

    public TaggedView(String name, View view, Rect rect) {
        this.name = name;
        this.view = view;
        this.rect = rect;
    }
}
