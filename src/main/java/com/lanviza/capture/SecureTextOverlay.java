package com.lanviza.capture;

import android.content.res.ColorStateList;
import android.widget.TextView;

/**
 * Keeps a text view's colours from before a capture blanked them, and puts them back.
 */
public class SecureTextOverlay implements Overlay {
    private final TextView textView;
    private final ColorStateList colors;

    public SecureTextOverlay(TextView textView) {
        this.textView = textView;
        this.colors = textView.getTextColors();
    }

    @Override
    public void dispose() {
        textView.setTextColor(colors);
    }
}
