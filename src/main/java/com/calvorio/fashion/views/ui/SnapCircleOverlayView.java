/*
 * Draws a full-view overlay colour with a transparent circular hole in the centre, sized from a
 * fraction of the view's smaller side. The static factory builds the view and adds it to a parent.
 * Each size change rebuilds a square bitmap of the overlay colour with the circle cleared out of
 * it. onDraw then places that bitmap in the centre and fills the four strips around it with the
 * same colour, so the whole view is covered except the circle.
 */
package com.calvorio.fashion.views.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.calvorio.fashion.R;

/**
 * The only constructor takes extra arguments, so the view cannot be inflated from XML and is built
 * in code through the factory.
 */
@SuppressLint("ViewConstructor")
public class SnapCircleOverlayView extends View {

    public static SnapCircleOverlayView createAndAddFullscreenOverlayToView(
            Context context, ViewGroup viewGroup, float radiusFraction) {
        int overlayColor = ContextCompat.getColor(context, R.color.snap_camera_overlay);
        // Halving turns the caller's fraction into a radius fraction: a fraction of 0.8 becomes
        // 0.4, which gives a cutout 0.8 times the smaller side across.
        SnapCircleOverlayView snapCircleOverlayView = new SnapCircleOverlayView(
                context, radiusFraction / 2f, overlayColor);
        viewGroup.addView(snapCircleOverlayView);
        return snapCircleOverlayView;
    }

    private final int overlayColor;
    /**
     * Created inside createCutoutBitmap, so it is only set once a size change has run; onDraw only
     * reaches it after cutoutBitmap is non-null.
     */
    private Paint overlayPaint;
    private Paint bitmapPaint = new Paint();
    private Bitmap cutoutBitmap;

    private float radiusFraction;
    private Rect bitmapBounds;

    private int viewWidth;
    private int viewHeight;

    public SnapCircleOverlayView(Context context, float radiusFraction, int overlayColor) {
        super(context);

        this.radiusFraction = radiusFraction;
        this.overlayColor = overlayColor;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        try {
            // If this runs out of memory, cutoutBitmap keeps its previous value, which is null on
            // the first call, and onDraw then draws nothing.
            cutoutBitmap = createCutoutBitmap();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public int getRadius() {
        // Based on the width alone, whereas the cutout uses the smaller side, so the two match
        // only while the width is not greater than the height.
        return (int) (radiusFraction * viewWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cutoutBitmap != null) {
            // Centres the bitmap; on a 1080x1920 canvas with an 864 px bitmap this gives left 108,
            // right 972, top 528 and bottom 1392.
            int left = Math.round(canvas.getWidth() / 2f - cutoutBitmap.getWidth() / 2f);
            int right = left + cutoutBitmap.getWidth();
            int top = Math.round(canvas.getHeight() / 2f - cutoutBitmap.getHeight() / 2f);
            int bottom = top + cutoutBitmap.getHeight();

            // These four rectangles fill everything outside the bitmap, and the bitmap supplies
            // the overlay colour around the hole.
            canvas.drawRect(0, 0, left, canvas.getHeight(), overlayPaint); // Left
            canvas.drawRect(right, 0, canvas.getWidth(), canvas.getHeight(), overlayPaint); // Right
            canvas.drawRect(left, 0, right, top, overlayPaint); // Top
            canvas.drawRect(left, bottom, right, canvas.getHeight(), overlayPaint); // Bottom

            Rect destinationBounds = new Rect(left, top, right, bottom);
            canvas.drawBitmap(cutoutBitmap, bitmapBounds, destinationBounds, bitmapPaint);
        }
    }

    private Bitmap createCutoutBitmap() {
        // 1) Create the cutout bitmap
        bitmapPaint = new Paint();

        int cutoutRadius;
        // Uses the smaller side so the circle always fits: 0.4 of a 1080x1920 view gives radius
        // 432 and diameter 864.
        if (viewWidth < viewHeight) {
            cutoutRadius = (int) (radiusFraction * viewWidth);
        } else {
            cutoutRadius = (int) (radiusFraction * viewHeight);
        }
        int bitmapDiameter = cutoutRadius * 2;
        bitmapBounds = new Rect(0, 0, bitmapDiameter, bitmapDiameter);

        int centerX = bitmapDiameter / 2;
        int centerY = bitmapDiameter / 2;

        Bitmap bitmap = Bitmap.createBitmap(bitmapDiameter, bitmapDiameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 2) Paint the background with overlay colour
        overlayPaint = new Paint();
        overlayPaint.setColor(overlayColor);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), overlayPaint);

        // 3) Paint the cutout shape as transparent
        Paint circlePaint = new Paint();
        circlePaint.setColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // With CLEAR the paint colour has no effect; every pixel under the circle becomes fully
        // transparent, so whatever lies behind the view shows through.
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(centerX, centerY, cutoutRadius, circlePaint);
        return bitmap;
    }

}
