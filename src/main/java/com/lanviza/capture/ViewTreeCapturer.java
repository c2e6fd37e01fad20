/*
 * Renders a list of root views into one reusable bitmap and reports the result to a
 * CaptureListener, together with a view-tree snapshot, secure areas and tagged views. Before each
 * root is drawn, buildOverlays inserts overlay views just above GL, SurfaceView, TextureView and
 * WebView content so that normal drawing picks it up. It also masks sensitive content: password
 * text is made transparent and hidden ids are set to alpha 0. Every change is recorded as an
 * Overlay and undone by disposeOverlays after drawing, even when drawing throws. hookGlCapture is
 * a separate path that queues a pixel read on a view's GL queue and delivers the result through
 * onFrame.
 */
package com.lanviza.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.InputType;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanviza.LogTags;
import com.lanviza.viewtrack.Redactor;
import com.lanviza.viewtrack.ViewNode;
import com.lanviza.viewtrack.ViewUtils;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class ViewTreeCapturer {
    /**
     * A text view matches when every bit of this mask is set in its input type, so any input type
     * containing both bits matches.
     */
    public static final int PASSWORD_FLAG = (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    private static final String UNITY_PLAYER_CLASS = "com.unity3d.player.UnityPlayer";
    /**
     * Reused across captures while the requested size stays the same. The listener receives this
     * same bitmap every time, so its pixels are overwritten by the next capture.
     */
    private Bitmap cachedBitmap = null;
    /**
     * Set when a GL pixel read is queued and cleared by the task when it finishes, so
     * hookGlCapture has at most one read pending at a time.
     */
    private volatile boolean capturing = false;
    private final CaptureListener listener;
    /**
     * Switches masking from text views with a password input type to every visible EditText.
     */
    private boolean passwordOnly = false;
    private boolean invalidateBackgrounds = false;
    private boolean invalidateNativeScript = false;
    private boolean includeSecure = false;
    private boolean includeTree = false;

    /**
     * Runs on the GL thread. It reads the view's pixels into the buffer that wraps the pixel
     * array, wraps them in a ScreenBuffer, and reports it with the time the read took before
     * clearing the capturing flag.
     */
    class GlReadPixelsTask implements Runnable {
        private final IntBuffer pixelBuffer;
        private int[] pixels;
        private final View view;

        public GlReadPixelsTask(View view, int[] pixels, IntBuffer pixelBuffer) {
            this.view = view;
            this.pixelBuffer = pixelBuffer;
            this.pixels = pixels;
        }

        @Override
        public void run() {
            try {
                long timeStarted = System.currentTimeMillis();
                ((GL10) ((EGL10) EGLContext.getEGL()).eglGetCurrentContext().getGL()).glReadPixels(0, 0, this.view.getWidth(), this.view.getHeight(), 6408, 5121, this.pixelBuffer);
                ScreenBuffer screenBuffer = new ScreenBuffer(this.pixels, this.view.getWidth(), this.view.getHeight());
                long timeElapsed = System.currentTimeMillis() - timeStarted;
                ViewTreeCapturer.this.listener.onFrame(screenBuffer, timeElapsed);
            } finally {
                // Cleared only after onFrame returns or the read fails, so no new read is queued
                // while the listener is still handling this one.
                ViewTreeCapturer.this.capturing = false;
            }
        }
    }

    static class ViewOverlays {
        public List overlays;

        private ViewOverlays() {
            this.overlays = new ArrayList();
        }
    }

    public ViewTreeCapturer(CaptureListener captureListener) {
        this.listener = captureListener;
    }

    /**
     * Walks the tree under view and prepares it for drawing, adding each change to the returned
     * list so disposeOverlays can reverse it. Views whose own id is hidden get no content overlay;
     * the hidden ids are masked at the end.
     */
    private ViewOverlays buildOverlays(View view, HiddenViews hiddenViews, CaptureListener captureListener) {
        ViewGroup parent;
        GLSurfaceSnapshotView snapshotView;
        int index;
        Overlay textOverlay;
        WebViewOverlay webViewOverlay;
        ViewOverlays result = new ViewOverlays();
        Iterator iterator = ViewUtils.findViewsOfType(view, SurfaceView.class).iterator();
        while (iterator.hasNext()) {
            SurfaceView surfaceView = (SurfaceView) iterator.next();
            if (!hiddenViews.isHidden(surfaceView)) {
                if (surfaceView.willNotDraw()) {
                    // Drawing is forced on for the capture, and the view is recorded in a
                    // WillNotDrawRestorer overlay that is disposed with the others.
                    surfaceView.setWillNotDraw(false);
                    result.overlays.add(new WillNotDrawRestorer(surfaceView));
                }
                ViewGroup surfaceParent = (ViewGroup) surfaceView.getParent();
                if (surfaceView instanceof GLSurfaceView) {
                    index = ViewUtils.indexInParent(surfaceView);
                    snapshotView = new GLSurfaceSnapshotView(surfaceView.getContext(), (GLSurfaceView) surfaceView);
                    snapshotView.layout(surfaceView.getLeft(), surfaceView.getTop(), surfaceView.getRight(), surfaceView.getBottom());
                    snapshotView.invalidate();
                    snapshotView.setWillNotDraw(false);
                    // Inserting at index + 1 puts the snapshot view directly after the surface in
                    // its parent's child order, so it is drawn on top of it.
                    surfaceParent.addView(snapshotView, index + 1);
                    result.overlays.add(new SurfaceOverlay(snapshotView));
                }
                // Compared by exact class name, so subclasses of the named class do not match.
                if (surfaceView.getClass().getName().equals(Redactor.GL_SURFACE_VIEW_CLASS)) {
                    parent = (ViewGroup) surfaceView.getParent();
                    index = ViewUtils.indexInParent(surfaceView);
                    snapshotView = new GLSurfaceSnapshotView(surfaceView.getContext());
                    snapshotView.setTarget(null);
                    snapshotView.layout(surfaceView.getLeft(), surfaceView.getTop(), surfaceView.getRight(), surfaceView.getBottom());
                    parent.addView(snapshotView, index + 1);
                    snapshotView.invalidate();
                    result.overlays.add(new SurfaceOverlay(snapshotView));
                }
                if (surfaceView.getClass().getName().equals(Redactor.SURFACE_VIEW_CLASS)) {
                    // An overlay is added only when the holder could be wrapped; otherwise this
                    // surface gets none.
                    BufferedSurfaceHolder surfaceHolder = wrapSurfaceHolder(surfaceView, captureListener);
                    if (surfaceHolder != null) {
                        parent = (ViewGroup) surfaceView.getParent();
                        index = ViewUtils.indexInParent(surfaceView);
                        SurfaceViewOverlay overlay = new SurfaceViewOverlay(surfaceView.getContext());
                        overlay.setSurfaceHolder(surfaceHolder);
                        overlay.layout(surfaceView.getLeft(), surfaceView.getTop(), surfaceView.getRight(), surfaceView.getBottom());
                        parent.addView(overlay, index + 1);
                        overlay.invalidate();
                        result.overlays.add(new SurfaceOverlay(overlay));
                    }
                }
            }
        }
        // TextureView exists only from API 14, so the lookup is skipped on older versions.
        if (Build.VERSION.SDK_INT >= 14) {
            iterator = ViewUtils.findViewsOfType(view, TextureView.class).iterator();
            while (iterator.hasNext()) {
                TextureView textureView = (TextureView) iterator.next();
                if (!hiddenViews.isHidden(textureView)) {
                    parent = (ViewGroup) textureView.getParent();
                    index = ViewUtils.indexInParent(textureView);
                    TextureViewOverlay textureOverlay = new TextureViewOverlay(textureView.getContext());
                    textureOverlay.setTarget(textureView);
                    textureOverlay.layout(textureView.getLeft(), textureView.getTop(), textureView.getRight(), textureView.getBottom());
                    parent.addView(textureOverlay, index + 1);
                    textureOverlay.invalidate();
                    result.overlays.add(new SurfaceOverlay(textureOverlay));
                }
            }
        }
        iterator = ViewUtils.findViewsOfType(view, WebView.class).iterator();
        while (iterator.hasNext()) {
            WebView webView = (WebView) iterator.next();
            if (!hiddenViews.isHidden(webView)) {
                parent = (ViewGroup) webView.getParent();
                index = ViewUtils.indexInParent(webView);
                webViewOverlay = new WebViewOverlay(webView.getContext());
                webViewOverlay.setTarget(webView);
                if (Build.VERSION.SDK_INT >= 14) {
                    // The overlay takes the web view's current scroll offset before it is laid out
                    // at the web view's bounds.
                    webViewOverlay.setScrollX(webView.getScrollX());
                    webViewOverlay.setScrollY(webView.getScrollY());
                }
                webViewOverlay.layout(webView.getLeft(), webView.getTop(), webView.getRight(), webView.getBottom());
                parent.addView(webViewOverlay, index + 1);
                webViewOverlay.invalidate();
                result.overlays.add(new SurfaceOverlay(webViewOverlay));
            }
        }
        if (!this.passwordOnly) {
            iterator = ViewUtils.findViewsOfType(view, TextView.class).iterator();
            while (iterator.hasNext()) {
                TextView textView = (TextView) iterator.next();
                // Only visible text views are masked, and the overlay is
                // recorded so disposal can undo the colour change.
                if (((textView.getInputType() & PASSWORD_FLAG) == PASSWORD_FLAG
                        || (textView.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION))
                        == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD))
                        && textView.getVisibility() == View.VISIBLE) {
                    textOverlay = new SecureTextOverlay(textView);
                    textView.setTextColor(Color.TRANSPARENT);
                    result.overlays.add(textOverlay);
                }
            }
        }
        if (this.passwordOnly) {
            Iterator editIterator = ViewUtils.findViewsOfType(view, EditText.class).iterator();
            while (editIterator.hasNext()) {
                EditText editText = (EditText) editIterator.next();
                // In password-only mode, every visible EditText is masked whatever its input type.
                if (editText.getVisibility() == View.VISIBLE) {
                    textOverlay = new SecureTextOverlay(editText);
                    editText.setTextColor(Color.TRANSPARENT);
                    result.overlays.add(textOverlay);
                }
            }
        }
        // When enabled, every ViewGroup background is marked dirty before drawing.
        if (this.invalidateBackgrounds) {
            Iterator groupIterator = ViewUtils.findViewsOfType(view, ViewGroup.class).iterator();
            while (groupIterator.hasNext()) {
                Drawable dr = ((ViewGroup) groupIterator.next()).getBackground();
                if (dr != null) {
                    dr.invalidateSelf();
                }
            }
        }
        if (this.invalidateNativeScript) {
            Iterator viewIterator = ViewUtils.findViewsOfType(view, View.class).iterator();
            while (viewIterator.hasNext()) {
                View v = (View) viewIterator.next();
                // Only views whose class name begins with this package prefix are invalidated.
                if (v.getClass().getName().startsWith("org.nativescript.widgets.")) {
                    v.invalidate();
                }
            }
        }
        Iterator idIterator = hiddenViews.getHiddenIds().iterator();
        while (idIterator.hasNext()) {
            // Every view in the tree carrying a hidden id is set to alpha 0, including views
            // skipped above, and is recorded in an AlphaHider overlay with the other changes.
            for (View hiddenView : (List<View>) ViewUtils.findViewsById(view, ((Integer) idIterator.next()).intValue())) {
                Overlay alphaHider = new AlphaHider(hiddenView);
                hiddenView.setAlpha(0.0f);
                result.overlays.add(alphaHider);
            }
        }
        return result;
    }

    /**
     * Finds the SurfaceView's holder field by reflection. If it already holds a
     * BufferedSurfaceHolder, that holder is reused, so repeated captures do not wrap twice.
     * Otherwise the field is replaced with the wrapper the listener supplies. Any exception, such
     * as a missing field or a wrapper of another type, gives null.
     */
    private BufferedSurfaceHolder wrapSurfaceHolder(SurfaceView surfaceView, CaptureListener captureListener) {
        BufferedSurfaceHolder surfaceHolder = null;
        try {
            // Swap the view's private holder for a buffered one so its frames can be copied
            Field field = surfaceView.getClass().getDeclaredField(Redactor.SURFACE_HOLDER_FIELD);
            field.setAccessible(true);
            Object holder = field.get(surfaceView);
            if (holder instanceof BufferedSurfaceHolder) {
                surfaceHolder = (BufferedSurfaceHolder) holder;
            } else {
                Log.d(LogTags.TAG, Redactor.SURFACE_HOLDER_WRAP_MESSAGE);
                surfaceHolder = (BufferedSurfaceHolder) captureListener.wrapSurfaceHolder((SurfaceHolder) holder);
                field.set(surfaceView, surfaceHolder);
                Log.d(LogTags.TAG, Redactor.SURFACE_HOLDER_REPLACE_MESSAGE + holder);
            }
            field.setAccessible(false);
        } catch (Exception e) {
            surfaceHolder = null;
        }
        return surfaceHolder;
    }

    /**
     * Disposes every overlay in the order the changes were recorded.
     */
    private void disposeOverlays(ViewOverlays result) {
        for (Overlay overlay : (List<Overlay>) result.overlays) {
            overlay.dispose();
        }
    }

    public void setPasswordOnly(boolean passwordOnly) {
        this.passwordOnly = passwordOnly;
    }

    public void setInvalidateBackgrounds(boolean invalidateBackgrounds) {
        this.invalidateBackgrounds = invalidateBackgrounds;
    }

    public void setInvalidateNativeScript(boolean invalidateNativeScript) {
        this.invalidateNativeScript = invalidateNativeScript;
    }

    public void setIncludeSecure(boolean includeSecure) {
        this.includeSecure = includeSecure;
    }

    public void setIncludeTree(boolean includeTree) {
        this.includeTree = includeTree;
    }

    /**
     * Searches only the fields declared by the view's own class for one whose type name equals the
     * Redactor constant, and the last match wins. If a queue is found, a pixel-read task is added
     * to it. Nothing happens while an earlier read is still pending.
     */
    public void hookGlCapture(View view) {
        if (!this.capturing) {
            ConcurrentLinkedQueue queue = null;
            Field[] fields = view.getClass().getDeclaredFields();
            int fieldCount = fields.length;
            for (int fieldIndex = 0; fieldIndex < fieldCount; fieldIndex++) {
                Field field = fields[fieldIndex];
                if (field.getType().getName().equals(Redactor.CONCURRENT_QUEUE_TYPE)) {
                    field.setAccessible(true);
                    try {
                        queue = (ConcurrentLinkedQueue) field.get(view);
                    } catch (IllegalAccessException e) {
                    }
                }
            }
            // Queue a pixel read to run on the view's GL thread
            if (queue != null) {
                this.capturing = true;
                // One int per pixel, so a 1080x1920 view needs 2,073,600 ints; the buffer wraps
                // this array so the GL read fills it directly.
                int[] pixels = new int[(view.getWidth() * view.getHeight())];
                IntBuffer intBuffer = IntBuffer.wrap(pixels);
                ((Buffer) intBuffer).position(0);
                queue.add(new GlReadPixelsTask(view, pixels, intBuffer));
            }
        }
    }

    /**
     * Draws each root in nativeViews onto the cached bitmap at its on-screen position, builds the
     * view-tree snapshot, and reports the result in onCaptured. Empty input, unmaskable hidden
     * views, a non-positive size, out-of-memory or any exception are reported as four nulls.
     */
    public void captureView(int width, int height, HiddenViews hiddenViews, List nativeViews) {
        try {
            if (nativeViews.size() < 1) {
                this.listener.onCaptured(null, null, null, null);
            } else if (Build.VERSION.SDK_INT < 11 && !hiddenViews.hasNoHiddenViews()) {
                Log.v(LogTags.TAG, "API<11 and secure-view-id is set, won't be able to protected views. Disabling screenshots");
                this.listener.onCaptured(null, null, null, null);
            } else if (width <= 0 || height <= 0) {
                this.listener.onCaptured(null, null, null, null);
            } else {
                // A cached 1080x1920 bitmap requested at 1080x2340 is dropped and reallocated. At
                // the same size it is reused without clearing, so earlier pixels remain wherever
                // the new views do not draw.
                if (this.cachedBitmap != null && (this.cachedBitmap.getWidth() != width || this.cachedBitmap.getHeight() != height)) {
                    this.cachedBitmap = null;
                }
                if (this.cachedBitmap == null) {
                    try {
                        this.cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        Log.e(LogTags.TAG, Redactor.CAPTURE_OOM_MESSAGE);
                        this.cachedBitmap = null;
                        this.listener.onCaptured(null, null, null, null);
                        return;
                    }
                }
                // All roots share this canvas, and drawViewTree replaces its matrix for each root.
                Canvas canvas = new Canvas(this.cachedBitmap);
                List taggedViews = new ArrayList();
                Iterator viewIterator = nativeViews.iterator();
                while (viewIterator.hasNext()) {
                    View view = (View) viewIterator.next();
                    drawViewTree(canvas, hiddenViews, view);
                    taggedViews.addAll(collectTaggedViews(view));
                }
                HashSet secureAreas = new HashSet();
                ViewNode tree = ViewUtils.buildSnapshot(nativeViews, hiddenViews, width, height, secureAreas);
                this.listener.onCaptured(this.cachedBitmap, !this.includeTree ? null : tree, !this.includeSecure ? null : secureAreas, taggedViews);
            }
        } catch (Exception ex) {
            Log.e(LogTags.TAG, "Exception while drawing view tree", ex);
            this.listener.onCaptured(null, null, null, null);
        }
    }

    /**
     * Keeps only matching views with a positive measured size and records each with its on-screen
     * rectangle. For example, a 200x50 tag at screen position (40, 300) gives Rect(40, 300, 240,
     * 350).
     */
    private List collectTaggedViews(View view) {
        ArrayList<TaggedView> taggedViews = new ArrayList();
        List views = ViewUtils.findViewsByClassName(view, Redactor.TAG_VIEW_CLASS_NAME);
        if (views.size() == 0) {
            return taggedViews;
        }
        Iterator tagIterator = views.iterator();
        while (tagIterator.hasNext()) {
            View tag = (View) tagIterator.next();
            int width = tag.getMeasuredWidth();
            int height = tag.getMeasuredHeight();
            if (width > 0 && height > 0) {
                int[] loc = new int[2];
                tag.getLocationOnScreen(loc);
                taggedViews.add(new TaggedView(Redactor.TAG_VIEW_CLASS_NAME, tag, new Rect(loc[0], loc[1], loc[0] + width, loc[1] + height)));
            }
        }
        return taggedViews;
    }

    /**
     * A root whose own id is hidden is skipped entirely. Otherwise the canvas is translated to the
     * root's screen position, so separate windows land where they appear on screen. The finally
     * block restores the view tree even when draw throws.
     */
    private void drawViewTree(Canvas canvas, HiddenViews hiddenViews, View view) {
        if (!hiddenViews.isHidden(view)) {
            int[] location = new int[2];
            Matrix matrix = new Matrix();
            view.getLocationOnScreen(location);
            // A root located on screen at (100, 400) is drawn with its origin moved to that point
            // of the bitmap.
            matrix.setTranslate((float) location[0], (float) location[1]);
            canvas.setMatrix(matrix);
            ViewOverlays result = buildOverlays(view, hiddenViews, this.listener);
            try {
                view.draw(canvas);
            } finally {
                disposeOverlays(result);
            }
        }
    }
}
