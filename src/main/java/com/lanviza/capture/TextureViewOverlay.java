package com.lanviza.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.TextureView;
import android.view.View;

/**
 * Laid over a TextureView for a capture: draws the texture's current content, which a software
 * canvas would otherwise miss.
 */
public class TextureViewOverlay extends View {
    private TextureView target;

    public TextureViewOverlay(Context context) {
        super(context);
    }

    public void setTarget(TextureView target) {
        this.target = target;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = target != null && target.isAvailable() ? target.getBitmap() : null;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }
}
