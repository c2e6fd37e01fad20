package com.lanviza.capture;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Laid over a SurfaceView for a capture: draws the last frame its buffered holder kept.
 */
public class SurfaceViewOverlay extends View {
    private BufferedSurfaceHolder surfaceHolder;

    public SurfaceViewOverlay(Context context) {
        super(context);
    }

    public void setSurfaceHolder(BufferedSurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (surfaceHolder != null) {
            surfaceHolder.drawOffscreenBitmap(canvas);
        }
    }
}
