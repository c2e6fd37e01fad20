/*
 * Strokes a two-segment tick whose three points sit at fixed fractions of the canvas clip bounds,
 * so the tick scales with the icon. A new Paint is configured on every draw.
 */
package com.calvorio.fashion.views.filter.colours;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

public class TickDrawer {
    private final int colour;
    private final int strokeWidth;

    public TickDrawer(int colour, int strokeWidth) {
        this.colour = colour;
        this.strokeWidth = strokeWidth;
    }

    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(colour);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Round joins and caps soften the elbow where the two segments meet and both open ends.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        Rect bounds = canvas.getClipBounds();

        RectF boundsF = new RectF(bounds);

        // For bounds 0..200 the points are (70,100), (90,120) and (130,70): one segment runs
        // down-right to the elbow, the next runs up-right. Coordinates are rounded to whole
        // pixels.
        Point point1 = new Point(
                Math.round(boundsF.left + boundsF.width() * .35f),
                Math.round(boundsF.centerY()));
        Point point2 = new Point(
                Math.round(boundsF.left + boundsF.width() * .45f),
                Math.round(boundsF.top + boundsF.height() * .6f));
        Point point3 = new Point(
                Math.round(boundsF.left + boundsF.width() * .65f),
                Math.round(boundsF.top + boundsF.height() * .35f));
        canvas.drawLine(point1.x, point1.y, point2.x, point2.y, paint);
        canvas.drawLine(point2.x, point2.y, point3.x, point3.y, paint);
    }
}
