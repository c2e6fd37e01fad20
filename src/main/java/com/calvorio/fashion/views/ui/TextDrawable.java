/*
 * Draws one line of black 15sp text centred in the drawable's bounds. The text is measured once at
 * construction, which fixes the intrinsic width and height, so it must not be null. Alpha and
 * colour filter are applied to the same paint used for drawing.
 */
package com.calvorio.fashion.views.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class TextDrawable extends Drawable {

    private Paint textPaint;
    private CharSequence text;
    private int intrinsicWidth;
    private int intrinsicHeight;

    public TextDrawable(Resources resources, CharSequence text) {
        this.text = text;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int textColor = Color.BLACK;
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textSize = 15f;
        // Converts the scaled-pixel size to pixels using the display metrics.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, resources.getDisplayMetrics()));


        // Adding 0.5 before truncating rounds the measured width to the nearest pixel.
        intrinsicWidth = (int) (textPaint.measureText(this.text, 0, this.text.length()) + 0.5);
        // Uses the font's recommended line spacing as the height.
        intrinsicHeight = textPaint.getFontMetricsInt(null);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int x = bounds.centerX();
        // Ascent is negative, so this moves the baseline down to centre the glyphs vertically:
        // with ascent -30 and descent 8, the baseline is centerY + 11.
        int y = (int) (bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2);

        canvas.drawText(text, 0, text.length(), x, y, textPaint);
    }

    /**
     * Returns a PixelFormat constant; text never fills its bounds, so it is translucent.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

}
