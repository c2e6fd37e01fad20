// Stand-in for BlurView (eightbitlab.com.blurview.BlurView), which no registry serves: a FrameLayout
// that shows a blurred copy of the root view's content behind it, under an overlay colour.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Before each frame the root's content under this view is drawn at 1/8 size into a bitmap (blur
 * views draw nothing while this happens), blurred with the given algorithm when it changed, and
 * drawn stretched behind this view's children.
 */
public class BlurView extends FrameLayout {
    private static final int DOWNSCALE = 8;
    /** True while some BlurView draws the root into its snapshot. */
    private static boolean capturing;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] rootLocation = new int[2];
    private final int[] ownLocation = new int[2];
    private int overlayColor;
    private ViewGroup rootView;
    private Drawable windowBackground;
    private BlurAlgorithm algorithm;
    private float radius = 16f;
    private Bitmap lastCapture;
    private Bitmap blurred;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            updateBlur();
            return true;
        }
    };

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        invalidate();
    }

    public BlurViewFacade setupWith(ViewGroup rootView) {
        this.rootView = rootView;
        lastCapture = null;
        return new BlurViewFacade() {
            @Override
            public BlurViewFacade windowBackground(Drawable background) {
                windowBackground = background;
                lastCapture = null;
                return this;
            }

            @Override
            public BlurViewFacade blurAlgorithm(BlurAlgorithm blurAlgorithm) {
                algorithm = blurAlgorithm;
                lastCapture = null;
                return this;
            }

            @Override
            public BlurViewFacade blurRadius(float blurRadius) {
                radius = blurRadius;
                lastCapture = null;
                return this;
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) {
            return;
        }
        if (blurred != null) {
            canvas.save();
            canvas.scale(getWidth() / (float) blurred.getWidth(), getHeight() / (float) blurred.getHeight());
            canvas.drawBitmap(blurred, 0, 0, bitmapPaint);
            canvas.restore();
        }
        canvas.drawColor(overlayColor);
        super.draw(canvas);
    }

    private void updateBlur() {
        if (capturing || rootView == null || algorithm == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int width = (int) Math.ceil(getWidth() / (float) DOWNSCALE);
        int height = (int) Math.ceil(getHeight() / (float) DOWNSCALE);
        Bitmap capture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(capture);
        rootView.getLocationInWindow(rootLocation);
        getLocationInWindow(ownLocation);
        canvas.scale(width / (float) getWidth(), height / (float) getHeight());
        canvas.translate(-ownLocation[0], -ownLocation[1]);
        if (windowBackground != null) {
            windowBackground.draw(canvas);
        }
        canvas.translate(rootLocation[0], rootLocation[1]);
        capturing = true;
        try {
            rootView.draw(canvas);
        } finally {
            capturing = false;
        }
        // An unchanged snapshot skips the blur and keeps the last blurred bitmap, whereas the
        // library's blur controller blurs again before every frame.
        if (lastCapture != null && lastCapture.sameAs(capture)) {
            return;
        }
        lastCapture = capture;
        blurred = algorithm.blur(capture.copy(Bitmap.Config.ARGB_8888, true), radius);
        invalidate();
    }
}
