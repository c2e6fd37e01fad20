/*
 * Delegates drawing to a CircleDrawer sized by this shape's rect(). The Paint passed in by the
 * drawable is ignored, so the colour given at construction is the one drawn.
 */
package com.calvorio.fashion.views.filter.colours;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.RectShape;

public class CircleShape extends RectShape {
    private final CircleDrawer circleDrawer;

    public CircleShape(int colour) {
        this.circleDrawer = new CircleDrawer(colour);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        circleDrawer.draw(canvas, rect());
    }
}
