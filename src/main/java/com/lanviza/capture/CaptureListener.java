/*
 * Callback interface for the capturer. It receives finished captures (all nulls on failure) and
 * raw GL frames with their read time, and it supplies the wrapper for SurfaceView holders.
 */
package com.lanviza.capture;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.lanviza.viewtrack.ViewNode;

import java.util.List;
import java.util.Set;

public interface CaptureListener {
    void onCaptured(Bitmap bitmap, ViewNode viewNode, Set secureAreas, List taggedViews);

    void onFrame(ScreenBuffer screenBuffer, long elapsedMillis);

    SurfaceHolder wrapSurfaceHolder(SurfaceHolder surfaceHolder);
}
