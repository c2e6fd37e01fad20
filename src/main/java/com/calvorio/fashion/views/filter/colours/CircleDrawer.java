package com.calvorio.fashion.views.filter.colours;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws a filled circle in one colour inside the given bounds, for the colour filter icons.
 */
public class CircleDrawer {
    private final Paint paint;

    public CircleDrawer(int colour) {
        this.paint = new Paint();
        paint.setColor(colour);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void draw(Canvas canvas, RectF bounds) {
        canvas.drawOval(bounds, paint);
    }
}
