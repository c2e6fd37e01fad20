/*
 * Wraps another SurfaceHolder and forwards every call to it, except that locking hands out an
 * offscreen canvas backed by a bitmap of the same size. On unlock that bitmap is copied onto the
 * real locked canvas and posted. The last frame drawn therefore stays available, and
 * drawOffscreenBitmap can paint it into a screenshot. Locks and unlocks must be paired, because
 * the fields hold the state of the single frame in progress.
 */
package com.lanviza.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class BufferedSurfaceHolder implements SurfaceHolder {
    private static int _instanceId = 0;
    private SurfaceHolder _delegate;
    /**
     * Canvas the delegate returned for the current frame; unlockCanvasAndPost draws onto this one
     * and posts it.
     */
    private Canvas _lockedCanvas = null;
    private Canvas _offscreenCanvas = null;
    /**
     * Replaced with a fresh bitmap on every successful lock, so after an unlock it holds the most
     * recent complete frame.
     */
    private Bitmap _offscreenBitmap = null;
    /**
     * The offscreen bitmap of the last frame that was unlocked and posted.
     */
    private volatile Bitmap _completedBitmap = null;

    public BufferedSurfaceHolder(SurfaceHolder delegate) {
        this._delegate = delegate;
    }

    @Override
    public void addCallback(Callback callback) {
        this._delegate.addCallback(callback);
    }

    @Override
    public void removeCallback(Callback callback) {
        this._delegate.removeCallback(callback);
    }

    @Override
    public boolean isCreating() {
        return this._delegate.isCreating();
    }

    @Override
    public void setType(int type) {
        this._delegate.setType(type);
    }

    @Override
    public void setFixedSize(int width, int height) {
        this._delegate.setFixedSize(width, height);
    }

    @Override
    public void setSizeFromLayout() {
        this._delegate.setSizeFromLayout();
    }

    @Override
    public void setFormat(int i) {
        this._delegate.setFormat(i);
    }

    @Override
    public void setKeepScreenOn(boolean b) {
        this._delegate.setKeepScreenOn(b);
    }

    @Override
    public Canvas lockCanvas() {
        this._lockedCanvas = this._delegate.lockCanvas();
        if (this._lockedCanvas == null) {
            return null;
        }
        try {
            // Allocates a new bitmap on every frame, sized from the locked canvas; a 1080x1920
            // surface costs about 8.3 MB at 4 bytes per pixel, which is why out-of-memory is
            // caught here.
            this._offscreenBitmap = Bitmap.createBitmap(this._lockedCanvas.getWidth(), this._lockedCanvas.getHeight(), Bitmap.Config.ARGB_8888);
            this._offscreenCanvas = new Canvas(this._offscreenBitmap);
            return this._offscreenCanvas;
        } catch (Exception | OutOfMemoryError e) {
            // Fall back to drawing straight onto the surface
            return this._lockedCanvas;
        }
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        // Behaves like lockCanvas(), and the offscreen bitmap is still sized from the whole locked
        // canvas rather than from the dirty rectangle.
        this._lockedCanvas = this._delegate.lockCanvas(dirty);
        if (this._lockedCanvas == null) {
            return null;
        }
        try {
            this._offscreenBitmap = Bitmap.createBitmap(this._lockedCanvas.getWidth(), this._lockedCanvas.getHeight(), Bitmap.Config.ARGB_8888);
            this._offscreenCanvas = new Canvas(this._offscreenBitmap);
            return this._offscreenCanvas;
        } catch (Exception | OutOfMemoryError e) {
            return this._lockedCanvas;
        }
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        // The identity check tells which path the lock took. Only the offscreen canvas needs its
        // bitmap copied across before posting; the fallback path returned the delegate's own
        // canvas, which is posted as is.
        if (canvas == this._offscreenCanvas) {
            this._lockedCanvas.drawBitmap(this._offscreenBitmap, new Matrix(), new Paint());
            this._completedBitmap = this._offscreenBitmap;
            this._delegate.unlockCanvasAndPost(this._lockedCanvas);
            return;
        }
        this._delegate.unlockCanvasAndPost(canvas);
    }

    @Override
    public Rect getSurfaceFrame() {
        return this._delegate.getSurfaceFrame();
    }

    @Override
    public Surface getSurface() {
        return this._delegate.getSurface();
    }

    /**
     * Paints the most recent complete offscreen frame at the canvas origin, and draws nothing
     * until some unlock has posted an offscreen bitmap.
     */
    public void drawOffscreenBitmap(Canvas canvas) {
        Bitmap completed = this._completedBitmap;
        if (completed != null) {
            canvas.drawBitmap(completed, new Matrix(), new Paint());
        }
    }
}
