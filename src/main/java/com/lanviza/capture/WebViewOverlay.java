package com.lanviza.capture;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

/**
 * Laid over a WebView for a capture, at the web view's scroll offset: draws the web view's
 * content again on top, for web views a software canvas draws blank.
 */
public class WebViewOverlay extends View {
    private WebView target;

    public WebViewOverlay(Context context) {
        super(context);
    }

    public void setTarget(WebView target) {
        this.target = target;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target != null) {
            target.draw(canvas);
        }
    }
}
