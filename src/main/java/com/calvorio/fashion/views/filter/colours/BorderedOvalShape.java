/*
 * Fills the shape's area through the inherited circle drawing, then strokes an outline 8 units
 * wide over it with a BorderDrawer, so the border sits on top of the fill.
 */
package com.calvorio.fashion.views.filter.colours;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a filled circle shape with a border
 */
public class BorderedOvalShape extends CircleShape {
    /**
     * Protected so that subclasses, such as the crossed oval in ColourIconFactory, can draw lines
     * that match the ring's width.
     */
    protected static final int BORDER_SIZE = 8;
    private final BorderDrawer borderDrawer;

    public BorderedOvalShape(int shapeColour, int borderColour) {
        super(shapeColour);
        this.borderDrawer = new BorderDrawer(borderColour, BORDER_SIZE);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);

        borderDrawer.draw(canvas);
    }
}
