/*
 * Shows a swatch bitmap as a header whose visible band and scroll speed are both set by one
 * parallax factor. The bitmap loads on an IO thread, then is scaled to cover the view and shifted
 * up by a fraction of its overflow. When the direct parent is an AppBarLayout, an offset listener
 * moves the inner container by part of each scroll offset. It also darkens the image as the bar
 * collapses. setCollapsible switches the minimum height between a fixed 96dp and the current
 * height, and that minimum also feeds the darkening calculation; only this flag survives instance
 * state.
 */
package com.calvorio.fashion.views.snap_it;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvorio.fashion.R;
import com.calvorio.fashion.utils.GeneralUtils;
import com.calvorio.fashion.utils.ParcelHelper;

import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParallaxCollapsingViewLayout extends RelativeLayout {
    /**
     * Scaled by its image matrix once laid out. Its grey background stays visible until a bitmap
     * arrives.
     */
    private ImageView image;

    private OffsetListener offsetListener;
    /**
     * Fraction in 0..1 of the image's excess height scrolled off the top. The offset listener also
     * uses it, moving the container by (1 - factor) of each offset.
     */
    private float parallaxFactor = 0.5f;
    /**
     * Last offset reported by the AppBarLayout: 0 when fully expanded and negative as it
     * collapses.
     */
    private int verticalOffset;

    private FrameLayout container;
    /**
     * Kept so onDetachedFromWindow can cancel a bitmap load that is still running.
     */
    private Subscription subscription;
    private boolean collapsible = false;

    public ParallaxCollapsingViewLayout(Context context) {
        super(context);
        init(context);
    }

    public ParallaxCollapsingViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ParallaxCollapsingViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Builds the hierarchy this -> container -> image; every constructor calls this. The
     * container, not the image, is what the offset listener moves.
     */
    private void init(Context context) {
        // Create and add an image view
        FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        image = new ImageView(context);
        image.setLayoutParams(imageViewLayoutParams);
        image.setBackgroundColor(ContextCompat.getColor(context, R.color.snap_grey));
        image.setScaleType(ImageView.ScaleType.MATRIX);

        // Create New Frame layout to hold the image view
        RelativeLayout.LayoutParams frameLayourParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container = new FrameLayout(context);
        container.setLayoutParams(frameLayourParam);
        container.setForegroundGravity(13);
        container.addView(image);
        this.addView(container);
    }

    public void showSwatch(final SwatchModel model) {
        // The bitmap is produced on the IO scheduler and delivered on the main thread, so
        // showBitmap may touch views directly.
        subscription = Single.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return model.getImage(image.getContext(), 1000);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        showBitmap(bitmap);
                    }

                    // A failed load leaves the grey placeholder in place.
                    @Override
                    public void onError(Throwable e) {
                    }

                    public void showBitmap(Bitmap bitmap) {
                        image.setImageBitmap(bitmap);
                        // CENTER_CROP covers the view only until applyParallax's layout listener
                        // replaces it with the computed matrix.
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The model's start and end y values are fractions of the image height, so
                        // the chosen band decides both which part is shown and the parallax speed.
                        applyParallax(getImageOffset(bitmap.getHeight(), model.startPoint.y, model.endPoint.y));
                    }
                });
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
        updateMinimumHeight();
    }

    /**
     * Returns the band's top edge divided by the space left above and below the band; imageHeight
     * cancels out. Example: height 1000, start 0.2, end 0.4 gives sample 200 and centre 300, so
     * (300 - 100) / 800 = 0.25, and the band sits at the top of the visible window.
     */
    public static float getImageOffset(float imageHeight, float startY, float endY) {
        float sampleHeight = (endY - startY) * imageHeight;
        float parallax = (endY + startY) / 2 * imageHeight;
        return ((parallax - sampleHeight / 2) / (imageHeight - sampleHeight));
    }

    private void applyParallax(float factor) {
        // Rejects factors outside 0..1, because a larger translation would slide the image past
        // its own edge.
        if (factor < 0 || factor > 1) {
            throw new IllegalArgumentException();
        }

        parallaxFactor = factor;

        final ImageView imageView = image;
        // Need to apply the matrix once the images have been layout to get the right height etc.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The removal method was renamed in API 16, so older releases need the deprecated
                // name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                Drawable drawable = imageView.getDrawable();
                // On attach the drawable may not have loaded yet. In that case nothing happens,
                // and showSwatch reapplies the matrix later.
                if (drawable != null) {
                    // Compute scale
                    final float scale = computeImageScale(imageView, drawable);

                    // Apply matrix
                    final Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);

                    // Compute vertical wiggle room
                    final int heightAvailable = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
                    final float heightActual = drawable.getIntrinsicHeight() * scale;
                    // Overflow is how far the scaled image is taller than the view. Example: view
                    // 400 high, drawable 1000 high at scale 0.8 gives 800, so excess is 400;
                    // factor 0.25 shifts it up 100px. Factor 0 shows the top and factor 1 shows
                    // the bottom.
                    final float excessY = heightActual - heightAvailable;

                    // Compute the translation.
                    matrix.postTranslate(0, -(excessY * parallaxFactor));

                    // Apply the matrix.
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    imageView.setImageMatrix(matrix);

                    // Runs after layout so a non-collapsible view can pin its now non-zero height.
                    updateMinimumHeight();
                }
            }
        });
    }

    /**
     * Picks the smallest uniform scale that covers both dimensions, like centre-crop. Aspect
     * ratios are compared by cross-multiplying instead of dividing. Example: drawable 1000x500 in
     * a 400x400 view gives 400000 > 200000, so scale = 400/500 = 0.8 and the width overflows.
     */
    private float computeImageScale(ImageView imageView, Drawable drawable) {
        final int dwidth = drawable.getIntrinsicWidth();
        final int dheight = drawable.getIntrinsicHeight();

        final int vwidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        final int vheight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();

        float scale;
        if (dwidth * vheight > vwidth * dheight) {
            scale = (float) vheight / (float) dheight;
        } else {
            scale = (float) vwidth / (float) dwidth;
        }

        return scale;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerOffsetListener();
        // Reapplies the stored factor, because a reattached view may already hold a drawable and a
        // new size.
        applyParallax(parallaxFactor);
    }

    private void registerOffsetListener() {
        // Only a direct AppBarLayout parent reports offsets. Elsewhere the container never moves
        // and no overlay is applied.
        if (getParent() instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) getParent();

            // One listener instance is reused so unregisterOffsetListener removes exactly the
            // object that was added.
            if (offsetListener == null) {
                offsetListener = new OffsetListener();
            }
            appBarLayout.addOnOffsetChangedListener(offsetListener);
        }
    }

    private int getOverlayColour() {
        final float factor = getMinimisedAmount();
        // Maps collapse 0..1 to alpha 0..127, at most about half-opaque black. Example: 0.5 gives
        // alpha 63.
        final int value = (int) (factor * 127.0f);
        return Color.argb(value, 0, 0, 0);
    }

    private float getMinimisedAmount() {
        int offset = Math.abs(verticalOffset);
        if (offset == 0) {
            return 0f;
        } else {
            // Offset divided by the parent height minus this view's minimum height. Example:
            // parent 600, minimum 200, offset -200 gives 0.5. The zero check returns early without
            // reading the parent.
            return (float) offset / (((View) getParent()).getHeight() - getMinimumHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops offset callbacks and cancels a pending load, so no callback reaches a detached
        // view.
        unregisterOffsetListener();

        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        super.onDetachedFromWindow();
    }

    private void unregisterOffsetListener() {
        ViewParent parent = getParent();
        if ((offsetListener != null) && (parent instanceof AppBarLayout)) {
            ((AppBarLayout)parent).removeOnOffsetChangedListener(offsetListener);
        }
    }

    private void updateMinimumHeight() {
        if (collapsible) {
            // When collapsible, the header may shrink to a fixed 96dp.
            setMinimumHeight((int) GeneralUtils.dipToPixels(getContext(), 96));
        } else if (getHeight() != 0) {
            // Otherwise the current height becomes the minimum so it cannot shrink. A height of 0
            // means no layout yet, so the value is left for the post-layout call in applyParallax.
            setMinimumHeight(getHeight());
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();

        // Only the collapsible flag is saved; the image and factor come back through showSwatch.
        return new SavedState(parcelable, collapsible);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the SavedState this class wrote. setCollapsible runs before the
        // superclass gets its own state back.
        SavedState savedState = (SavedState) state;

        setCollapsible(savedState.collapsible);

        state = savedState.getSuperState();
        super.onRestoreInstanceState(state);
    }

    static class SavedState extends BaseSavedState {
        boolean collapsible;

        SavedState(Parcelable superState, boolean collapsible) {
            super(superState);
            this.collapsible = collapsible;
        }

        /**
         * Must read fields in the same order writeToParcel writes them: superclass state first,
         * then the boolean.
         */
        SavedState(Parcel source) {
            super(source);
            collapsible = ParcelHelper.readBoolean(source);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            ParcelHelper.writeBoolean(dest, collapsible);
        }

        /**
         * Used by the Parcelable framework to rebuild SavedState; both overrides delegate to the
         * helper methods.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState readSavedState(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newSavedStateArray(int size) {
                return new SavedState[size];
            }

            @Override
            public SavedState createFromParcel(Parcel source) {
                return readSavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return newSavedStateArray(size);
            }
        };
    }

    class OffsetListener implements android.support.design.widget.AppBarLayout.OnOffsetChangedListener {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            ParallaxCollapsingViewLayout.this.verticalOffset = verticalOffset;
            // Offset is negative while collapsing, so the container moves down by (1 - factor) of
            // it and the image trails the scroll. Example: factor 0.25 and offset -100 put the
            // container at y = 75, so the image rises only 25px.
            container.setY(-(float)verticalOffset * (1 - parallaxFactor));
            image.setColorFilter(getOverlayColour());
        }
    }
}
