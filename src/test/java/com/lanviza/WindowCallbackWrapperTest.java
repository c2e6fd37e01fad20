/*
 * Installs WindowCallbackWrapper on an activity's window and drives it through the window's
 * callback, checking that input reaches both the app and the EventQueue. setUp lays out two 100 by
 * 100 buttons whose click listeners log their labels in clicks, hides the second one and installs
 * the wrapper with a 0.5 scale. Each test taps through the callback the window returns, and
 * recorded() turns the queued events into JSON. A tap on the visible button must be forwarded and
 * recorded; a tap on the hidden one is forwarded only.
 */
package com.lanviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanviza.capture.HiddenViews;
import com.lanviza.events.Event;
import com.lanviza.events.EventQueue;
import com.lanviza.settings.SessionOptions;
import com.lanviza.viewtrack.WindowCallbackWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowCallbackWrapperTest {
    private Activity activity;
    private Button buy;
    private Button secret;
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty queue and an
     * empty click log.
     */
    private final EventQueue queue = new EventQueue();
    private final List<String> clicks = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        buy = button("Buy");
        secret = button("Pin");
        layout.addView(buy, new LinearLayout.LayoutParams(100, 100));
        layout.addView(secret, new LinearLayout.LayoutParams(100, 100));
        activity.setContentView(layout);
        // Running the main looper lets the layout pass finish, so centreOf sees real positions and
        // sizes.
        shadowOf(Looper.getMainLooper()).idle();

        HiddenViews hiddenViews = new HiddenViews();
        hiddenViews.hide(secret);
        // The tests then read activity.getWindow().getCallback(), so they expect install, given
        // the button, to have put the wrapper on that button's window; 0.5 is the factor the
        // recorded coordinates are checked against.
        WindowCallbackWrapper.install(buy, queue, new SessionOptions(0.5f, true), hiddenViews);
    }

    @Test
    public void touchesKeysAndLabelClicksAreRecordedAndForwarded() throws Exception {
        Window.Callback callback = activity.getWindow().getCallback();
        tap(callback, buy);
        callback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // The click listener ran, so the tap reached the button and not only the recorder.
        assertEquals("[Buy]", clicks.toString());
        List<JSONObject> events = recorded();
        // The tap gives three entries and the back key one; the entry at index 1, between the
        // touch-down and the label click, is not checked.
        assertEquals(4, events.size());
        int[] at = centreOf(buy);
        JSONObject down = events.get(0).getJSONObject("data");
        assertEquals(3, events.get(0).getInt("type"));
        // Integer division matches the 0.5 scale: a centre at x 50 is recorded as 25.
        assertEquals(at[0] / 2, down.getInt("x"));
        assertEquals(26, events.get(2).getInt("type"));
        assertEquals("Buy", events.get(2).getJSONObject("data").getString("label"));
        assertEquals(KeyEvent.KEYCODE_BACK, events.get(3).getJSONObject("data").getInt("kc"));
    }

    @Test
    public void touchesOnHiddenViewsAreForwardedButNotRecorded() throws Exception {
        tap(activity.getWindow().getCallback(), secret);

        assertEquals("[Pin]", clicks.toString());
        // Not even the click is recorded for the hidden view, although the line above shows the
        // click still happened.
        assertTrue(recorded().isEmpty());
    }

    private Button button(String label) {
        final Button button = new Button(activity);
        button.setText(label);
        button.setOnClickListener(v -> clicks.add(((Button) v).getText().toString()));
        return button;
    }

    /**
     * Integer halves of the width and height are added to the on-screen top-left corner.
     */
    private static int[] centreOf(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /**
     * Down and up share one down time and come 10 ms apart at the same point, so the button sees a
     * short tap. Android performs the click by posting it to the main looper, so the looper is
     * idled before the caller checks clicks.
     */
    private static void tap(Window.Callback callback, View view) {
        int[] at = centreOf(view);
        long now = SystemClock.uptimeMillis();
        callback.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        callback.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<JSONObject> recorded() throws Exception {
        List<JSONObject> events = new ArrayList<JSONObject>();
        // getEvents() is untyped, so each entry is cast to Event before it is turned into JSON.
        for (Object event : queue.getEvents()) {
            events.add(((Event) event).toJson());
        }
        return events;
    }
}
