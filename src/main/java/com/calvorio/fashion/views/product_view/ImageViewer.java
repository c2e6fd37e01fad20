/*
 * Shows one image full-screen over the current activity's content, on a blurred and darkened
 * backdrop, and dismisses it on a tap or a fast fling. show attaches the viewer to the activity's
 * content frame, fades both layers in and loads the image with Picasso. hide fades both layers
 * out, and a listener on the photo's animation removes the viewer when it ends. Touches reach the
 * fling detector only while the photo is at its unzoomed scale, so panning a zoomed image does not
 * dismiss it. The viewer counts as showing exactly while it has a parent.
 */
package com.calvorio.fashion.views.product_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eightbitlab.supportrenderscriptblur.SupportRenderScriptBlur;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import eightbitlab.com.blurview.BlurView;

@SuppressLint("ViewConstructor")
public class ImageViewer extends FrameLayout {
    private final String imageUrl;
    private final PhotoView photoView;
    private final BlurView blurView;
    private final GestureDetectorCompat gestureDetector;

    public ImageViewer(Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
        // The blur is added before the photo so it sits underneath; the photo is drawn on top and
        // gets touches first.
        blurView = createBlurView(context);
        addView(blurView);
        photoView = createPhotoView(context);
        addView(photoView);
        gestureDetector = new GestureDetectorCompat(context, new FlingGestureListener());
    }

    private BlurView createBlurView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        BlurView blurView = new BlurView(context);
        blurView.setLayoutParams(params);
        // An alpha of 125 out of 255 lays a roughly half-transparent black tint over the blurred
        // content.
        blurView.setOverlayColor(Color.argb(125, 0, 0, 0));
        blurView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        return blurView;
    }

    private PhotoView createPhotoView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        PhotoView photoView = new PhotoView(context);
        photoView.setLayoutParams(params);
        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a zoomed image is left to the zoom and pan; only a tap at scale 1
                // closes the viewer.
                if (!isZoomed()) {
                    hide();
                }
            }
        });
        return photoView;
    }

    public void show(Activity activity) {
        // Adding a view that already has a parent throws, so a second show while visible does
        // nothing.
        if (!isShowing()) {
            // The cast assumes the activity's content container is a FrameLayout.
            FrameLayout rootView = (FrameLayout) activity.findViewById(android.R.id.content);
            rootView.addView(this);

            blurView.setupWith(rootView)
                    .blurAlgorithm(new SupportRenderScriptBlur(activity))
                    .blurRadius(2);

            blurView.setAlpha(0);
            blurView.animate()
                    .alpha(1)
                    .setDuration(200);

            // A fling leaves the photo translated off screen and hide leaves it transparent, so
            // both are reset before it is shown again.
            photoView.setTranslationX(0);
            photoView.setTranslationY(0);
            photoView.setAlpha(0);
            photoView.animate()
                    .alpha(1)
                    .setDuration(200)
                    .setListener(null);

            Picasso.with(getContext())
                    .load(imageUrl)
                    .into(photoView);
        }
    }

    public void removeViewerFromScreen() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        // The viewer is removed only while it is still a child, so a repeated call does nothing.
        if (viewGroup != null && viewGroup.indexOfChild(ImageViewer.this) != -1) {
            viewGroup.removeView(ImageViewer.this);
        }
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The FrameLayout's own result is returned unchanged, so children still get their events;
        // the gesture detector only watches them.
        boolean frameLayoutIntercept = super.onInterceptTouchEvent(ev);

        if (!isZoomed()) {
            handleInterceptedTouchEvent(ev);
        }

        return frameLayoutIntercept;
    }

    private boolean isZoomed() {
        // 1 is PhotoView's unzoomed scale; any other value counts as zoomed.
        return photoView.getScale() != 1;
    }

    public void handleInterceptedTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
    }

    public void hide() {
        // Only the photo's animation carries the removal listener; the blur fades in step without
        // one.
        photoView.animate()
                .alpha(0)
                .setDuration(200)
                .setListener(new HideAnimationListener());
        blurView.animate()
                .alpha(0)
                .setDuration(200);
    }

    class HideAnimationListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Detaching the viewer also makes isShowing false, so show can attach it again later.
            removeViewerFromScreen();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
        // A fast fling throws the image off screen in the fling direction and dismisses the viewer
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean handled = false;
            // 2000 is the cutoff for the combined speed in pixels per second; slower flings are
            // not handled.
            if (Math.hypot(velocityX, velocityY) > 2000) {
                // Worked example: a 1000×1500 photo gives a distance of 3000; a fling of (3000,
                // 4000) has speed 5000, so ratio is 0.6, the move lasts 600 ms and ends at (1800,
                // 2400), which is 3000 px along the fling's direction.
                float ratio = (float) (getDismissDistance() / Math.hypot(velocityX, velocityY));
                photoView.animate()
                        .setDuration((long) (1000 * ratio))
                        .translationX(velocityX * ratio)
                        .translationY(velocityY * ratio)
                        .setListener(new HideAnimationListener());
                blurView.animate()
                        .alpha(0)
                        .setDuration(200);
                handled = true;
            }
            return handled;
        }

        private float getDismissDistance() {
            // Twice the larger side is enough to carry the photo fully off screen from any
            // starting point.
            return Math.max(photoView.getWidth(), photoView.getHeight()) * 2;
        }
    }
}
