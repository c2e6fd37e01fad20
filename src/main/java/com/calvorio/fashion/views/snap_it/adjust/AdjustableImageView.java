/*
 * Shows an image behind a square window centred in the view and lets the user pan and pinch-zoom
 * it through the image matrix, then animates the edges back on release so the image keeps covering
 * the window. The window rectangle and scale limits are computed in a posted runnable, and each
 * new image is reset to the minimum scale centred in the view. Every touch event first copies the
 * current matrix into matrixValues and imageRect, which drag clamping, the scale callbacks and the
 * release constraint all read. onScale only records a factor; onTouchEvent applies it on the next
 * move around the focus point.
 */
package com.calvorio.fashion.views.snap_it.adjust;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.DrawableRes;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that can be scaled and translated to fill the area defined by a square overlay window
 */
public class AdjustableImageView extends AppCompatImageView
        implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Duration in milliseconds of the snap-back animation.
     */
    private static final long ANIMATION_TIME = 200;

    private final ScaleGestureDetector scaleDetector;

    /**
     * Both stay 1 until a drawable is present; then maxScale is always ten times minScale.
     */
    private float minScale = 1, maxScale = 1;

    /**
     * bounds is the window rectangle in view coordinates and stays null until the posted runnable
     * runs; imageRect is rebuilt on every handled touch.
     */
    private RectF bounds, imageRect;

    /**
     * Side of the square window as a fraction of the view width.
     */
    private float windowSizeFactor = 0.5f;

    private Matrix transformMatrix = new Matrix();
    private float[] matrixValues = new float[9];

    /**
     * Starts at -1 so the first event always counts as a pointer-count change and sets lastFocus.
     */
    private int pointerCount = -1;
    private PointF lastFocus = new PointF(0, 0);
    /**
     * Factor relative to the current matrix scale, applied on each move; reset to 1 on lift and
     * when the pinch ends.
     */
    private float scaleFactor = 1;
    /**
     * Read by computeClampedScale as the base that the detector's cumulative factor multiplies.
     */
    private float startScale = -1;      // the image scale when the scale gesture began

    public AdjustableImageView(Context context) {
        this(context, null);
    }

    public AdjustableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("WeakerAccess")
    public AdjustableImageView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        // The view itself receives the scale callbacks.
        scaleDetector = new ScaleGestureDetector(context, this);

        // the matrix scale type is used to implement user scaling and positioning
        setScaleType(ScaleType.MATRIX);

        // Posted so the window and limits are computed later from the view's size rather than
        // during construction.
        setWindowSizeFactor(0.5f);
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        // Limits must be recomputed first so the reset scale matches the new drawable's size.
        updateScaleLimits();
        applyScale(minScale);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        updateScaleLimits();
        applyScale(minScale);
    }

    /**
     * The factor is stored at once, so an image set before the runnable runs already gets limits
     * from it; the runnable then redoes bounds, limits and reset.
     */
    public void setWindowSizeFactor(final float factor) {
        windowSizeFactor = factor;
        post(new Runnable() {
            @Override
            public void run() {
                // For a 1080×1920 view at 0.5: side 540, left 270, top 690, giving (270, 690, 810,
                // 1230).
                bounds = computeImageRect(getWidth(), getHeight(), windowSizeFactor);
                updateScaleLimits();
                applyScale(minScale);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // don't do anything if disabled or there is no image
        if (!isEnabled() || getDrawable() == null) {
            // Falls back to default handling, so no pan or zoom happens.
            return super.onTouchEvent(event);
        }

        // grab the current image matrix
        transformMatrix.set(getImageMatrix());
        // Captured before the detector sees the event, so onScaleBegin and onScale read the scale
        // from before this event.
        transformMatrix.getValues(matrixValues);

        // get image rectangle
        imageRect = imageRectFromValues(matrixValues, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());

        scaleDetector.onTouchEvent(event);

        // A new gesture or a finger added or lifted moves the detector's focus (the pointers'
        // average), so the reference is reset and nothing is moved on this event, avoiding a jump.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN ||
                event.getPointerCount() != pointerCount) {
            // remember the origin to create the drag vector
            lastFocus.set(scaleDetector.getFocusX(), scaleDetector.getFocusY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float currentX = scaleDetector.getFocusX();
            float currentY = scaleDetector.getFocusY();

            float dx = clampDeltaX(currentX, lastFocus.x);
            float dy = clampDeltaY(currentY, lastFocus.y);

            transformMatrix.postTranslate(dx, dy);
            // Scaling after the translation pivots on the new focus point; scaleFactor is 1 unless
            // a pinch is in progress.
            transformMatrix.postScale(scaleFactor, scaleFactor, currentX, currentY);
            setImageMatrix(transformMatrix);

            lastFocus.set(currentX, currentY);
        }

        // On the final lift any pending scale is dropped and edges are animated back to the
        // window, using imageRect from this event.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            scaleFactor = 1;
            constrainToBounds();
        }

        pointerCount = event.getPointerCount();

        // Every event is consumed while enabled with an image, so the view keeps receiving the
        // whole gesture.
        return true;
    }

    private void updateScaleLimits() {
        if (getDrawable() != null) {
            // Uses the view width, so before layout the width is 0 and so is minScale.
            minScale = computeMinScale(
                    getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight(),
                    getWidth(), windowSizeFactor);
            maxScale = minScale * 10;
        }
    }

    private void applyScale(float scale) {
        if (getDrawable() != null) {
            // Resets the image to the given scale, centred in the whole view rather than in the
            // window.
            setImageMatrix(computeFitMatrix(getImageMatrix(), scale,
                    getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight(),
                    getWidth(), getHeight()));
        }
    }

    @VisibleForTesting
    RectF computeImageRect(float viewWidth, float viewHeight,
                           float windowSizeFactor) {
        // Rounding keeps the window edges on whole pixels.
        float size = Math.round(viewWidth * windowSizeFactor);
        float left = Math.round((viewWidth - size) * .5f);
        float top = Math.round((viewHeight - size) * .5f);
        return new RectF(left, top, left + size, top + size);
    }

    /**
     * Image 1000×500 with a 540 window: max(0.54, 1.08) = 1.08, so the short side exactly spans
     * the window.
     */
    @VisibleForTesting
    float computeMinScale(float width, float height, float viewWidth, float windowSizeFactor) {
        // the min scale is chosen so that the image completely fills the overlay window
        float windowSize = viewWidth * windowSizeFactor;

        // use the scale that covers the square window in both dimensions
        return Math.max(
                windowSize / width,
                windowSize / height);
    }

    /**
     * setScale replaces the copied matrix entirely, then the translation centres the scaled image:
     * 1000×500 at 1.08 in a 1080×1920 view gives dx 0 and dy 690, matching the window top.
     */
    private Matrix computeFitMatrix(Matrix currentMatrix, float scale, float width, float height,
                                    float windowWidth, float windowHeight) {
        Matrix matrix = new Matrix(currentMatrix);
        // Never smaller than the scale at which the whole image fits in the view.
        scale = clampScale(scale, width, height, windowWidth, windowHeight);

        // set the scale
        matrix.setScale(scale, scale);
        float dx = (windowWidth - scale * width) * 0.5f;
        float dy = (windowHeight - scale * height) * 0.5f;
        matrix.postTranslate(dx, dy);

        return matrix;
    }

    private float clampScale(float scale, float width, float height, float windowWidth, float windowHeight) {
        float fitScale = computeFitScale(width, height, windowWidth, windowHeight);
        return Math.max(scale, fitScale);
    }

    private float computeFitScale(float width, float height, float windowWidth, float windowHeight) {
        return Math.min(
                windowWidth / width,
                windowHeight / height);
    }

    /**
     * Each axis may start its own animator; they run together, each writing only its own matrix
     * entry.
     */
    private void constrainToBounds() {
        constrainHorizontal();
        constrainVertical();
    }

    private void constrainHorizontal() {
        if (imageRect.left > bounds.left) {
            // constrain to the left
            animateMatrixValue(Matrix.MTRANS_X, bounds.left);

        } else if (imageRect.right < bounds.right) {
            // constrain to the right
            animateMatrixValue(Matrix.MTRANS_X, bounds.right - imageRect.width());
        }
    }

    private void constrainVertical() {
        if (imageRect.top > bounds.top) {
            // constrain to the top
            animateMatrixValue(Matrix.MTRANS_Y, bounds.top);

        } else if (imageRect.bottom < bounds.bottom) {
            // constrain to the bottom
            animateMatrixValue(Matrix.MTRANS_Y, bounds.bottom - imageRect.height());
        }
    }

    /**
     * Starts from the value captured on the lift event and rereads the live matrix on every frame,
     * so a concurrent animation on the other axis is not overwritten.
     */
    private void animateMatrixValue(final int index, float endValue) {
        ValueAnimator animator = ValueAnimator.ofFloat(matrixValues[index], endValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            final float[] values = new float[9];
            Matrix matrix = new Matrix();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                matrix.set(getImageMatrix());
                matrix.getValues(values);
                values[index] = (Float) animation.getAnimatedValue();
                matrix.setValues(values);
                setImageMatrix(matrix);
            }
        });
        animator.setDuration(ANIMATION_TIME);
        animator.start();
    }

    /**
     * Treats the translation as the top-left corner and scale times intrinsic size as the extent,
     * so rotation or skew are not accounted for.
     */
    private RectF imageRectFromValues(float[] values, float drawableWidth, float drawableHeight) {
        float left = values[Matrix.MTRANS_X];
        float top = values[Matrix.MTRANS_Y];

        float right = left + values[Matrix.MSCALE_X] * drawableWidth;
        float bottom = top + values[Matrix.MSCALE_Y] * drawableHeight;

        return new RectF(left, top, right, bottom);
    }

    /**
     * Cuts a drag that would pull an edge inside the window so the edge stops exactly on it:
     * window left 270, image left 250, drag +50 gives dx = 20.
     */
    private float clampDeltaX(float currentX, float lastX) {
        float dx = currentX - lastX;
        if (!scaleDetector.isInProgress()) {
            // If zoom is active, don't constrain.
            if (imageRect.left <= bounds.left &&
                    imageRect.left + dx > bounds.left) {
                dx = bounds.left - imageRect.left;
            } else if (imageRect.right >= bounds.right &&
                    imageRect.right + dx < bounds.right) {
                dx = bounds.right - imageRect.right;
            }
        }
        return dx;
    }

    /**
     * Same rule as clampDeltaX for the top and bottom edges.
     */
    private float clampDeltaY(float currentY, float lastY) {
        float dy = currentY - lastY;
        if (!scaleDetector.isInProgress()) {
            // If zoom is active, don't constrain.
            if (imageRect.top <= bounds.top &&
                    imageRect.top + dy > bounds.top) {
                dy = bounds.top - imageRect.top;
            } else if (imageRect.bottom >= bounds.bottom &&
                    imageRect.bottom + dy < bounds.bottom) {
                dy = bounds.bottom - imageRect.bottom;
            }
        }

        return dy;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false keeps the detector accumulating from the gesture start, so
        // getScaleFactor stays cumulative and pairs with startScale.
        scaleFactor = computeClampedScale(detector.getScaleFactor());
        return false;
    }

    /**
     * Turns the cumulative multiplier into a factor relative to the current scale, clamped to the
     * limits: startScale 1, multiplier 2, current 1.5 gives 1.333; with maxScale 1.8 it becomes
     * 1.2.
     */
    private float computeClampedScale(float scaleMultiplier) {
        float drawScale = matrixValues[Matrix.MSCALE_X];
        float newScale = (startScale * scaleMultiplier) / drawScale;
        float newTotalScale = newScale * drawScale;

        if (newTotalScale < minScale) {
            newScale = minScale / drawScale;
        } else if (newTotalScale > maxScale) {
            newScale = maxScale / drawScale;
        }

        return newScale;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Records the matrix scale as of this event, before any change from the pinch.
        startScale = matrixValues[Matrix.MSCALE_X];
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Stops later moves from scaling once the pinch ends.
        scaleFactor = 1;
    }
}
