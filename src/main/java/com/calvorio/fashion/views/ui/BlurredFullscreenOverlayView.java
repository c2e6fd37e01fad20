/*
 * Shows a blurred snapshot of another view as an overlay. Each time the overlay gets a size, it
 * captures targetView's drawing cache and cuts off the status-bar strip when the window shows an
 * opaque status bar. It then passes the result through ImageUtils.blur, and onDraw stretches it
 * over the overlay's own clip bounds. The factory adds the overlay to a given root, so the capture
 * follows the overlay's layout.
 */
package com.calvorio.fashion.views.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calvorio.fashion.utils.GeneralUtils;
import com.calvorio.fashion.utils.image.ImageUtils;

public class BlurredFullscreenOverlayView extends View {
	private Activity activity;
	private View targetView;

	private Bitmap overlayBitmap;

	private Paint paint;

	private int statusBarHeight;

	/**
	 * Constructs the overlay and attaches it to root; the first size change after attaching
	 * triggers the snapshot.
	 */
	public static BlurredFullscreenOverlayView createAndAddFullscreenOverlayToView(Activity activity, View targetView,
																				   ViewGroup root) {
		BlurredFullscreenOverlayView overlay = new BlurredFullscreenOverlayView(activity, targetView);
		root.addView(overlay);
		return overlay;
	}
	
	public BlurredFullscreenOverlayView(Activity activity, View targetView) {
		super(activity);
		this.activity = activity;
		this.targetView = targetView;
		paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
	}
	
	public Bitmap createOverlayBitmap() {
		View contentView = targetView;

		contentView.setDrawingCacheEnabled(true);
		contentView.buildDrawingCache();
		Bitmap bmp = Bitmap.createBitmap(contentView.getDrawingCache());
		contentView.setDrawingCacheEnabled(false);

		// The strip is removed only when the window is not fullscreen and, from KitKat on, the
		// status bar is not translucent; otherwise the capture is used from its top edge.
		statusBarHeight = 0;
		if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
			statusBarHeight = GeneralUtils.getStatusBarHeight(activity);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (isStatusBarTranslucent()) {
				statusBarHeight = 0;
			}
		}

		float scaleFactor = 1.f;
		// With scaleFactor 1 the target just drops the strip. For example, a 1080x1920 capture
		// with a 75 px strip gives a 1080x1845 bitmap, filled from source rows 75 to 1920.
		Bitmap scaledBitmap = Bitmap.createBitmap((int) Math.ceil(bmp.getWidth() / scaleFactor),
												  (int) Math.ceil((bmp.getHeight() - statusBarHeight) / scaleFactor),
												  Bitmap.Config.ARGB_8888);
		Rect src = new Rect(0, statusBarHeight, bmp.getWidth(), bmp.getHeight());
		Rect dest = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		Canvas canvas = new Canvas(scaledBitmap);
		canvas.drawBitmap(bmp, src, dest, paint);

		return ImageUtils.blur(activity, scaledBitmap, 25.f);
	}

	@TargetApi(19)
	private boolean isStatusBarTranslucent() {
		TypedValue tv = new TypedValue();
		int[] attribute = new int[] { android.R.attr.windowTranslucentStatus };
		// Reads windowTranslucentStatus, defaults to false when it is unset, and recycles the
		// array before returning.
		TypedArray array = activity.obtainStyledAttributes(tv.resourceId, attribute);
		boolean translucent = array.getBoolean(0, false);
		array.recycle();
		return translucent;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		overlayBitmap = createOverlayBitmap();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// overlayBitmap stays null until the first onSizeChanged, so nothing is drawn before that.
		if (overlayBitmap != null) {
			Rect src = new Rect(0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight());
			canvas.drawBitmap(overlayBitmap, src,  canvas.getClipBounds(), paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
