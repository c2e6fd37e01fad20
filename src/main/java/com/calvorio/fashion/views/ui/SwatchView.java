/*
 * Shows the centre of a source image cropped to a circle, centred in the view. onMeasure takes the
 * full parent width and a height of 0.3 times the width unless the height is exact. Each size
 * change rebuilds the circular swatch bitmap from the source, and onDraw copies it into the middle
 * of the canvas.
 */
package com.calvorio.fashion.views.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

public class SwatchView extends View {

    /**
     * Held but not owned: this view never recycles it, only its own scaled copies.
     */
    private Bitmap sourceBitmap;
    private Paint paint;
    private Rect swatchBounds;

    private Bitmap swatchBitmap;

    public SwatchView(Context context, Bitmap sourceBitmap) {
        super(context);

        this.sourceBitmap = sourceBitmap;

        this.paint = new Paint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        try {
            // Recycles the old swatch before the new one is built, so both are never held at once;
            // if building fails, swatchBitmap stays null and onDraw skips drawing.
            if (swatchBitmap != null) {
                swatchBitmap.recycle();
                swatchBitmap = null;
            }

            this.swatchBitmap = createSwatchBitmap();
            this.swatchBounds = new Rect(0,0, swatchBitmap.getWidth(), swatchBitmap.getHeight());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    private Bitmap createSwatchBitmap() {
        // First, create a bitmap with a circle drawn on it in the shape of the swatch
        int cutoutDiameter = Math.round(computeCircleSize(getWidth())) * 2;
        Bitmap cutoutBitmap = Bitmap.createBitmap(cutoutDiameter, cutoutDiameter, Bitmap.Config.ARGB_8888);
        Canvas cutoutCanvas = new Canvas(cutoutBitmap);
        cutoutCanvas.drawARGB(0, 0, 0, 0);

        // Scale the source image to get the swatch with the correct aspect ratio
        int scaledBitmapWidth = getWidth();
        // Keeps the source's aspect ratio at the view's width: a 500x800 source in a 1000 px view
        // scales to 1000x1600.
        int scaledBitmapHeight = Math.round(getWidth() / (float) sourceBitmap.getWidth() * sourceBitmap.getHeight());
        Bitmap scaledSourceBitmap;
        // A scaled copy is made only when the size differs; otherwise the source is used directly,
        // and the clean-up below leaves it untouched.
        if (scaledBitmapWidth != sourceBitmap.getWidth() || scaledBitmapHeight != sourceBitmap.getHeight()){
            scaledSourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, scaledBitmapWidth, scaledBitmapHeight, true);
        } else {
            scaledSourceBitmap = sourceBitmap;
        }

        // Draw a white circle in the center of the cutout (opaque region)
        Paint circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        final int centerX = cutoutDiameter / 2;
        final int centerY = cutoutDiameter / 2;
        cutoutCanvas.drawCircle(centerX, centerY, cutoutDiameter / 2f, circlePaint);

        // Calculate which part of the source bitmap to draw onto the cutout bitmap
        int dLeft = Math.round(scaledSourceBitmap.getWidth() / 2f - cutoutCanvas.getWidth() / 2f);
        int dRight = dLeft + cutoutCanvas.getWidth();
        int dTop = Math.round(scaledSourceBitmap.getHeight() / 2f - cutoutCanvas.getHeight() / 2f);
        int dBottom = dTop + cutoutCanvas.getHeight();

        // Draw the source bitmap onto the cutout bitmap in the shape of what it covers
        Rect srcBounds = new Rect(dLeft, dTop, dRight, dBottom);
        Rect destinationBounds = new Rect(0, 0, cutoutCanvas.getWidth(), cutoutCanvas.getHeight());
        // SRC_IN keeps source pixels only where the white circle is already drawn, so the copied
        // image takes the shape of the circle.
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        cutoutCanvas.drawBitmap(scaledSourceBitmap, srcBounds, destinationBounds, circlePaint);

        // Clean up
        if (scaledSourceBitmap != sourceBitmap){
            scaledSourceBitmap.recycle();
        }
        return cutoutBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (swatchBitmap != null) {
            int left = Math.round(canvas.getWidth() / 2f - swatchBitmap.getWidth() / 2f);
            int top = Math.round(canvas.getHeight() / 2f - swatchBitmap.getHeight() / 2f);

            Rect bitmapDest = new Rect(
                    left,
                    top,
                    swatchBitmap.getWidth() + left,
                    swatchBitmap.getHeight() + top);
            canvas.drawBitmap(swatchBitmap, swatchBounds, bitmapDest, paint);
        }
    }

    private float computeCircleSize(int containerSize) {
        return (0.3f * containerSize) / 2;
    }

    private int getCenterX() {
        return getWidth() / 2;
    }

    private int getCenterY() {
        return (int) (getHeight() * .5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The desired height is 0.3 of the width, the same proportion as the circle's diameter, so
        // the circle fits at the default height.
        int asset = Math.round(parentWidth * 0.3f);
        this.setMeasuredDimension(parentWidth, resolveMeasuredHeight(heightMeasureSpec, asset));
    }

    private int resolveMeasuredHeight(int measureSpec, int childHeight) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpec);
        // Only EXACTLY is obeyed; under AT_MOST or UNSPECIFIED the desired height is used as is,
        // not capped by the spec size.
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = childHeight;
        }

        return result;
    }

}
