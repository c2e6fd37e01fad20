/*
 * Strokes an anti-aliased oval outline that fills the canvas clip bounds. The Paint is built once
 * in the constructor and reused by every draw call.
 */
package com.calvorio.fashion.views.filter.colours;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class BorderDrawer {
    private final int colour;
    private final int strokeWidth;
    private final float radius;
    private final Paint paint;

    public BorderDrawer(int colour, int strokeWidth) {
        this.colour = colour;
        this.strokeWidth = strokeWidth;
        // Half the stroke, kept as a float so that an odd width such as 5 gives 2.5 rather than 2.
        this.radius = (float) this.strokeWidth / 2;
        this.paint = createPaint();
    }

    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setColor(colour);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        return paint;
    }

    public void draw(Canvas canvas) {
        Rect bounds = canvas.getClipBounds();
        // The stroke is centred on the oval's path, so the path is inset by half the width to keep
        // the outer edge of the ink on the clip bounds. With width 8 and bounds 0..200, the path
        // runs 4..196 and the ink covers 0..200.
        float left = bounds.left + radius;
        float top = bounds.top + radius;
        float right = bounds.right - radius;
        float bottom = bounds.bottom - radius;
        canvas.drawOval(new RectF(left, top, right, bottom), paint);
    }
}
