/*
 * Draws a filled ring. On each bounds change it rebuilds an even-odd path of two concentric
 * circles centred in the bounds, so the band between them is filled and the inner disc stays
 * empty. draw paints that path in the stored colour, scaled by the drawable's alpha.
 */
package com.calvorio.fashion.views.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class BorderDrawable extends Drawable {
    Paint paint;
    Path path;

    int color;
    int alpha = 255;

    int radius;
    int strokeWidth;

    public BorderDrawable(int color) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);

        this.color = color;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        path.reset();

        // The ring fits the smaller side: 100x80 bounds give radius 40 and strokeWidth 4, a ring
        // between radii 36 and 40.
        radius = Math.min(bounds.width(), bounds.height()) / 2;
        strokeWidth = radius / 10;

        RectF outerCircleBounds = new RectF(bounds.centerX() - radius, bounds.centerY() - radius,
                                            bounds.centerX() + radius, bounds.centerY() + radius);
        // A corner radius of half the square's side turns the rounded rect into a circle.
        path.addRoundRect(outerCircleBounds, radius, radius, Path.Direction.CW);

        RectF innerCircleBounds = new RectF(bounds.centerX() - radius + strokeWidth, bounds.centerY() - radius + strokeWidth,
                                            bounds.centerX() + radius - strokeWidth, bounds.centerY() + radius - strokeWidth);

        path.addRoundRect(innerCircleBounds, radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(color);
        // Combines both alphas: a colour alpha of 128 with setAlpha(51) gives 128 * 51 / 255 = 25
        // after integer division.
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
