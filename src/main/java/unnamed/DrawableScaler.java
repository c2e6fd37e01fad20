/*
 * Draws a drawable at a fixed fraction of a destination rectangle's size, centred on that
 * rectangle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class DrawableScaler {
    private final float scale;
    private final Drawable drawable;

    public DrawableScaler(Drawable drawable, float scale) {
        this.drawable = drawable;
        this.scale = scale;
    }

    /**
     * Bounds are centred on destRect and rounded to pixels: destRect (0, 0, 100, 50) at scale 0.5
     * gives 50 by 25, centre (50, 25), so bounds (25, 13, 75, 38).
     */
    public void drawScaled(Canvas canvas, RectF destRect) {
        final float scaledWidth = destRect.width() * scale;
        final float scaledHeight = destRect.height() * scale;
        final int left = Math.round(destRect.centerX() - (scaledWidth / 2));
        final int right = Math.round((scaledWidth / 2) + destRect.centerX());
        final int top = Math.round(destRect.centerY() - (scaledHeight / 2));
        final int bottom = Math.round((scaledHeight / 2) + destRect.centerY());
        final Rect bounds = new Rect(left, top, right, bottom);
        // The drawable's bounds are overwritten on every call, so they only hold for the draw that
        // follows.
        drawable.setBounds(bounds);
        drawable.draw(canvas);
    }
}
