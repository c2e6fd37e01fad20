/*
 * Lays out a small activity at a fixed 300 by 400 size, runs ViewTreeCapturer over its decor view
 * with the tree and secure areas switched on, and checks what reaches the CaptureListener: the
 * bitmap's pixels, the ViewNode tree as JSON text and the set of labels. The listener from
 * listener() only copies its arguments into the three fields. The assertions read those fields as
 * soon as captureView returns, so each test relies on onCaptured having been called by then.
 */
package com.lanviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputType;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanviza.capture.CaptureListener;
import com.lanviza.capture.HiddenViews;
import com.lanviza.capture.ScreenBuffer;
import com.lanviza.capture.ViewTreeCapturer;
import com.lanviza.viewtrack.ViewNode;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Robolectric really draw the views, so the colours read back from the
 * captured bitmap are the backgrounds set in add().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewTreeCapturerTest {
    private Bitmap bitmap;
    private ViewNode tree;
    /**
     * Raw Set because it receives the listener's untyped secureAreas argument; the tests expect it
     * to hold visible label text.
     */
    private Set labels;

    @Test
    public void capturesTheDrawnTreeWithHiddenViewsAndPasswordsMasked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The layout is vertical and add() gives each view 200 by 60, so the three views stack:
        // hello at the top of the content area, the password 60 pixels below, the hidden view 120
        // below.
        TextView hello = add(layout, new TextView(activity), Color.BLUE);
        hello.setText("Hello");
        EditText password = add(layout, new EditText(activity), Color.GREEN);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setText("secret");
        TextView hidden = add(layout, new TextView(activity), Color.RED);
        hidden.setText("private");
        activity.setContentView(layout);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out by hand at exactly 300 by 400 gives every view a size and
        // position matching the capture size passed below; without it the views would have no size
        // and pixelOf would read the wrong place.
        root.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 300, 400);
        HiddenViews hiddenViews = new HiddenViews();
        // Only this view is registered, and the test expects both its red background and its text
        // to be left out of the capture.
        hiddenViews.hide(hidden);
        // Read before capturing so the last assertion can check that the password's text colour is
        // unchanged afterwards.
        int passwordColor = password.getCurrentTextColor();

        ViewTreeCapturer capturer = new ViewTreeCapturer(listener());
        capturer.setIncludeTree(true);
        capturer.setIncludeSecure(true);
        capturer.captureView(300, 400, hiddenViews, Collections.singletonList(root));

        assertEquals(Color.BLUE, pixelOf(hello));
        // Any colour but red passes; the test only checks that the hidden view's background did
        // not reach the bitmap.
        assertNotEquals(Color.RED, pixelOf(hidden));
        String json = tree.toString();
        // The mask has a fixed length: the six characters of "secret" come out as five asterisks.
        assertTrue(json.contains("\"text\":\"Hello\"") && json.contains("\"text\":\"*****\""));
        assertFalse(json.contains("secret") || json.contains("private"));
        // Only the plain label counts; neither the password nor the hidden view's text may appear
        // in the set.
        assertEquals(Collections.singleton("Hello"), labels);
        assertEquals(1f, hidden.getAlpha(), 0f);
        assertEquals(passwordColor, password.getCurrentTextColor());
    }

    @Test
    public void aNumericPasswordIsMaskedInTheTree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        EditText pin = add(layout, new EditText(activity), Color.GREEN);
        // The number-password variation is a different input type from the text one, so it is
        // checked on its own; its four digits also become five asterisks.
        pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pin.setText("1234");
        activity.setContentView(layout);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 300, 400);

        ViewTreeCapturer capturer = new ViewTreeCapturer(listener());
        capturer.setIncludeTree(true);
        capturer.setIncludeSecure(true);
        capturer.captureView(300, 400, new HiddenViews(), Collections.singletonList(root));

        assertTrue(tree.toString().contains("\"text\":\"*****\""));
        assertFalse(tree.toString().contains("1234") || labels.contains("1234"));
    }

    /**
     * Generic so callers get back the exact widget type; every view gets a fixed 200 by 60 size
     * and a solid colour to look for in the bitmap.
     */
    private static <T extends TextView> T add(LinearLayout layout, T view, int color) {
        view.setBackgroundColor(color);
        layout.addView(view, new LinearLayout.LayoutParams(200, 60));
        return view;
    }

    /**
     * Screen coordinates equal bitmap coordinates here because the decor view is laid out at 0,0
     * and captured at its full size; the 2-pixel offset keeps the sample inside the view.
     */
    private int pixelOf(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return bitmap.getPixel(at[0] + 2, at[1] + 2);
    }

    private CaptureListener listener() {
        return new CaptureListener() {
            // taggedViews is ignored, and each call overwrites the fields, so they hold the last
            // capture.
            public void onCaptured(Bitmap captured, ViewNode viewNode, Set secureAreas, List taggedViews) {
                bitmap = captured;
                tree = viewNode;
                labels = secureAreas;
            }

            public void onFrame(ScreenBuffer screenBuffer, long elapsedMillis) {
            }

            public SurfaceHolder wrapSurfaceHolder(SurfaceHolder surfaceHolder) {
                return surfaceHolder;
            }
        };
    }
}
