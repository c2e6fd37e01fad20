/*
 * Fills a circle sized by the shape's rect(), then strokes a tick over it using the canvas clip
 * bounds. The drawable's Paint is not used.
 */
package com.calvorio.fashion.views.filter.colours;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.RectShape;

public class SelectedCircleShape extends RectShape {

    private final CircleDrawer circleDrawer;
    private final TickDrawer tickDrawer;

    public SelectedCircleShape(int shapeColour, int tickColour, int tickSize) {
        this.circleDrawer = new CircleDrawer(shapeColour);
        this.tickDrawer = new TickDrawer(tickColour, tickSize);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        circleDrawer.draw(canvas, rect());
        // Drawn after the fill, so the tick stays visible on top.
        tickDrawer.draw(canvas);
    }
}
