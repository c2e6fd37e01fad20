/*
 * Draws an overlay colour across the whole view except a centred transparent circle. A mask bitmap
 * is the overlay colour with a circle cleared out of it, and it is rebuilt whenever the size or
 * the radius factor changes. onDraw places the mask in the centre and fills the four rectangles
 * around it with the same colour. The circle's radius is the factor times the shorter side of the
 * view.
 */
package com.calvorio.fashion.utils.camera_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.calvorio.fashion.R;

@SuppressLint("ViewConstructor")
public class CameraOverlayView extends View {
    private int overlayColor;

    private Paint bitmapPaint;
    private Paint overlayPaint;

    /**
     * Stays null until the view has a size, and until then onDraw draws nothing. If building a new
     * mask hits OutOfMemoryError, the previous mask is kept.
     */
    private Bitmap maskBitmap;
    private float radiusFactor;
    private int viewWidth, viewHeight;
    private Rect maskSrcRect;

    public CameraOverlayView(Context context) {
        super(context);
        init();
    }

    public CameraOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bitmapPaint = new Paint();
        // Defaults to a quarter, so the hole's diameter is half the shorter side.
        radiusFactor = 0.25f;
        overlayColor = ContextCompat.getColor(getContext(), R.color.snap_camera_overlay);
    }

    /**
     * Sets the size of the view's hole as a fraction of the width.
     * @param factor the value between zero and one
     */
    public void setRadiusFactor(float factor) {
        radiusFactor = factor;
        // Before the first layout the size is zero, so only the factor is stored and onSizeChanged
        // builds the mask later.
        if (viewWidth > 0 && viewHeight > 0) {
            try {
                maskBitmap = createMaskBitmap();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        try {
            maskBitmap = createMaskBitmap();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales by the width only. The mask scales by the shorter side, so the two agree only when
     * the view is at least as tall as it is wide.
     */
    public int getRadius() {
        return (int) (radiusFactor * viewWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maskBitmap != null) {
            // Example: a 1080x1920 view with factor 0.25 gives a 540-pixel mask at left 270 and
            // top 690. The four rectangles then cover the left strip, the right strip, and the
            // bands above and below the mask.
            int left = Math.round(canvas.getWidth() / 2f - maskBitmap.getWidth() / 2f);
            int right = left + maskBitmap.getWidth();
            int top = Math.round(canvas.getHeight() / 2f - maskBitmap.getHeight() / 2f);
            int bottom = top + maskBitmap.getHeight();

            canvas.drawRect(0, 0, left, canvas.getHeight(), overlayPaint);
            canvas.drawRect(right, 0, canvas.getWidth(), canvas.getHeight(), overlayPaint);
            canvas.drawRect(left, 0, right, top, overlayPaint);
            canvas.drawRect(left, bottom, right, canvas.getHeight(), overlayPaint);

            Rect destinationRect = new Rect(left, top, right, bottom);
            // maskSrcRect spans the whole bitmap, so the mask is drawn unscaled into a rectangle
            // of the same size.
            canvas.drawBitmap(maskBitmap, maskSrcRect, destinationRect, bitmapPaint);
        }
    }

    /**
     * Creates a bitmap that has a hole inside it.
     */
    private Bitmap createMaskBitmap() {
        // overlayPaint is also created here. onDraw uses it only when a mask exists, so the mask
        // and the paint are always set together.
        bitmapPaint = new Paint();
        int radius;
        if (viewWidth < viewHeight) {
            radius = (int) (radiusFactor * viewWidth);
        } else {
            radius = (int) (radiusFactor * viewHeight);
        }

        int diameter = radius * 2;
        maskSrcRect = new Rect(0, 0, diameter, diameter);
        float cx = diameter / 2, cy = diameter / 2;
        Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Draw the correct background colour.
        overlayPaint = new Paint();
        overlayPaint.setColor(overlayColor);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), overlayPaint);

        Paint paint2 = new Paint();
        paint2.setColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // CLEAR mode wipes the circle's pixels to fully transparent rather than painting over
        // them, which opens the hole; the paint's colour has no effect.
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(cx, cy, radius, paint2);

        return bitmap;
    }
}
