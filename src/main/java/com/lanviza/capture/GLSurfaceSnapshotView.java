/*
 * A view laid over a GLSurfaceView that, when drawn, copies the target's current GL frame onto its
 * own canvas. onDraw queues a pixel read on the target's GL thread. It then blocks on frameLock
 * until the callback notifies it on either success or error. Drawing this view is therefore
 * synchronous with the GL thread.
 */
package com.lanviza.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.viewtrack.GlUtils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceSnapshotView extends GLSurfaceView {
    /**
     * Monitor shared by the drawing thread, which waits in onDraw, and the GL-thread callback,
     * which notifies it.
     */
    private final Object frameLock = new Object();
    private GLSurfaceView target;

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);

        void onError(String message);
    }

    public GLSurfaceSnapshotView(Context context) {
        super(context);
    }

    public GLSurfaceSnapshotView(Context context, GLSurfaceView target) {
        super(context);
        this.target = target;
    }

    public void setTarget(GLSurfaceView target) {
        this.target = target;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // A target that has not been laid out has no pixels to read, so no read is queued and no
        // wait happens.
        if (this.target.getWidth() <= 0 || this.target.getHeight() <= 0) {
            return;
        }
        final boolean[] frameDone = new boolean[1];
        captureGlSurface(this.target, new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                // The callback runs on the GL thread but draws onto the canvas passed to onDraw;
                // that canvas is still in use because onDraw has not returned and is blocked in
                // the wait below.
                canvas.drawBitmap(bitmap, new Matrix(), new Paint());
                synchronized (GLSurfaceSnapshotView.this.frameLock) {
                    frameDone[0] = true;
                    GLSurfaceSnapshotView.this.frameLock.notify();
                }
            }

            @Override
            public void onError(String errorMessage) {
                Log.d(LogTags.TAG, errorMessage);
                synchronized (GLSurfaceSnapshotView.this.frameLock) {
                    frameDone[0] = true;
                    GLSurfaceSnapshotView.this.frameLock.notify();
                }
            }
        });
        // Block until the GL thread has delivered the frame
        synchronized (this.frameLock) {
            try {
                // An interrupt ends the wait, and onDraw returns whether or not the frame has
                // arrived.
                while (!frameDone[0]) {
                    this.frameLock.wait();
                }
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Posts the read to the view's GL thread, where its EGL context is current, and reports the
     * bitmap or an error through the callback. Failures to queue are also turned into onError, so
     * the waiting thread is still released.
     */
    private void captureGlSurface(final GLSurfaceView view, final BitmapCallback callback) {
        try {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Reads the target's full width and height from origin 0,0, using the GL
                    // context current on that thread.
                    Bitmap bitmap = GlUtils.createBitmap(0, 0, view.getWidth(), view.getHeight(), (GL10) ((EGL10) EGLContext.getEGL()).eglGetCurrentContext().getGL());
                    if (bitmap == null) {
                        callback.onError("createBitmapFromGLSurface returned null");
                    } else {
                        callback.onBitmap(bitmap);
                    }
                }
            });
        } catch (Exception e) {
            callback.onError("drawGLSurfaceViewOnTheCanvas Exception, " + e.getMessage());
        } catch (OutOfMemoryError e2) {
            callback.onError("drawGLSurfaceViewOnTheCanvas OutOfMemoryError, " + e2.getMessage());
        }
    }
}
