/*
 * Records key and touch input for a window by replacing its Window.Callback with a wrapper. The
 * wrapper queues a record of each event on an EventQueue, then hands the event to the callback it
 * replaced. install wraps a window only if it is not already in a WeakHashMap of wrapped windows.
 * Each touch is resolved to the view under the finger across all root views and skipped if the
 * filter ignores that view. Otherwise it is scaled by the session scale, and, when click tracking
 * is on, the down and up are matched to report labeled clicks. A static passthrough flag, set by
 * pause and resume, turns recording off for every wrapper at once.
 */
package com.lanviza.viewtrack;

import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.lanviza.events.Event;
import com.lanviza.privacy.views.ViewFilter;
import com.lanviza.events.EventQueue;
import com.lanviza.settings.SessionOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Wraps a window's Window.Callback and reports key and touch events
 * before passing them on to the original callback.
 */
public class WindowCallbackWrapper implements Window.Callback {
    // when true, events are only forwarded and not recorded
    private static boolean passthrough = false;

    public static void pause() {
        passthrough = true;
    }

    public static void resume() {
        passthrough = false;
    }

    /**
     * Weak keys let a window be garbage-collected without this map keeping it alive; the value is
     * only a marker.
     */
    private static final WeakHashMap wrappedWindows = new WeakHashMap();

    public static void install(
            View anyView, EventQueue sink,
            SessionOptions config,
            ViewFilter filter
    ) {
        // A null window, from a context that is neither an Activity nor reachable by reflection,
        // makes install do nothing.
        Window w = WindowReflector.getWindowOf(anyView);
        if (null != w && !wrappedWindows.containsKey(w)) {
            Window.Callback previous = w.getCallback();
            WindowCallbackWrapper callback = new WindowCallbackWrapper(
                    sink,
                    config,
                    previous,
                    filter
            );
            // The window is marked before setCallback, so a later install for a view in the same
            // window sees the key and leaves the chain alone instead of wrapping the wrapper.
            wrappedWindows.put(w, Boolean.TRUE);
            w.setCallback(callback);
        }
    }

    /**
     * The callback that was in place before this wrapper; each event is passed on to it after
     * recording, so the window keeps its normal handling.
     */
    private Window.Callback delegate;
    private EventQueue eventSink;
    private SessionOptions config;
    private ViewFilter filter;

    private static final int STATE_NONE = 0;
    private static final int STATE_IDLE = 1;

    private static final int KIND_NONE=0;
    private static final int KIND_ONE=1;
    private static final int KIND_TWO=2;
    private static final int KIND_THREE=3;
    private static final int KIND_FOUR=4;
    private static final int KIND_FIVE=5;
    private static final int KIND_SIX=6;
    private static final int KIND_SEVEN=7;

    public WindowCallbackWrapper(
            EventQueue eventSink,
            SessionOptions config,
            Window.Callback delegate,
            ViewFilter filter
    ) {
        this.eventSink = eventSink;
        this.config = config;
        this.delegate = delegate;
        this.filter = filter;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (passthrough) {
            return delegate.dispatchKeyEvent(event);
        }
        else {
            try {
                // Recording sits in its own try block, so a failure while building or queueing the
                // record never stops the key from reaching the delegate.
                Map data = new HashMap(4);
                // type 1: key event
                data.put("t", 1);
                data.put("act", event.getAction());
                data.put("kc", event.getKeyCode());
                sendEvent(data);
            } catch(Exception x) {
            }
            return delegate.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return delegate.dispatchKeyShortcutEvent(event);
    }

    // tracks touch to click events
    private String pressedLabel;
    /**
     * Example: a DOWN on a view labeled OK stores OK, and a later UP over any view whose label is
     * also OK sends one click for OK. A DOWN on an unlabeled view stores null, so the next UP
     * sends nothing. pressedLabel is not cleared after a click and only changes on the next DOWN.
     */
    private void trackTouchClick(MotionEvent event, View targetView) {
        // a click is an ACTION_UP on a view whose label equals the label
        // cached at the last ACTION_DOWN

        if (event.getAction() == MotionEvent.ACTION_UP && pressedLabel != null) {
            String upperLabel = ViewUtils.getViewLabel(targetView);
            if(pressedLabel.equals(upperLabel)) {
                sendLabelClick(upperLabel);
                return;
            }
        }
        // action is not UP or the labels differ
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedLabel = ViewUtils.getViewLabel(targetView);
        }
    }

    /**
     * Click reports go out as event type 26 with kind 1 and the label, separate from the raw touch
     * records.
     */
    private void sendLabelClick(String label) {
        Map data = new HashMap(2);
        data.put("kind", 1);
        data.put("label", label);
        Event packet = new Event(26, data);
        eventSink.enqueue(packet);
    }


    /**
     * Key and touch records share event type 3 and are told apart by the t field: 1 for keys, 0
     * for touches.
     */
    private void sendEvent(Map data) {
        Event event = new Event(3, data);
        eventSink.enqueue(event);
    }

    private View findViewAt(MotionEvent event) {
        // Raw coordinates are screen coordinates, which ViewUtils.findViewAt compares against
        // getLocationOnScreen.
        int px = (int)event.getRawX();
        int py = (int)event.getRawY();

        // attempt to find a touched view by searching the roots in reverse order
        View[] allRoots = WindowReflector.getRootViews();
        int rootCounter = 0;
        for(rootCounter = 0; rootCounter < allRoots.length; rootCounter++) {
            // The search starts from the last root in the list and stops at the first root that
            // contains the point. An empty array, which getRootViews returns when reflection
            // fails, gives null.
            View root = allRoots[allRoots.length-1-rootCounter];
            View result = ViewUtils.findViewAt(root, px, py);
            if(null != result) {
                return result;
            }
        }
        // no view found
        return null;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (passthrough) {
            return delegate.dispatchTouchEvent(event);
        }
        else {
            try {
                // The target is looked up before the filter check, so a touch on an ignored view
                // produces neither a touch record nor click tracking.
                View target = findViewAt(event);

                if(!filter.isTouchIgnored(target)) {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();

                    // Example: a raw x of 540.7 with a scale of 0.5 gives 270.35, which the int
                    // cast truncates to 270.
                    int x = (int) (rawX * config.getScale());
                    int y = (int) (rawY * config.getScale());

                    Map data = new HashMap(4);
                    // type 0: touch event
                    data.put("t", 0);
                    data.put("act", event.getAction());
                    data.put("x", x);
                    data.put("y", y);

                    sendEvent(data);

                    if(config.isClickTrackingEnabled()) {
                        // Runs after the touch record is queued, so a click event follows the UP
                        // record that completes it.
                        trackTouchClick(event, target);
                    }
                }
            }
            catch(Throwable thr) {
            }
            // The delegate is called outside the try block, so the window receives the touch
            // whether or not recording failed.
            return delegate.dispatchTouchEvent(event);
        }
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return delegate.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return delegate.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        delegate.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onContentChanged() {
        delegate.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        delegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        delegate.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        delegate.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return delegate.onSearchRequested();
    }

    // ----- Support for Android 3.0+ -----

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // Below API 11 this returns null without consulting the delegate.
        if (Build.VERSION.SDK_INT >= 11) {
            return delegate.onWindowStartingActionMode(callback);
        } else {
            return null;
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (Build.VERSION.SDK_INT >= 11) {
            delegate.onActionModeStarted(mode);
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if(Build.VERSION.SDK_INT >= 11) {
            delegate.onActionModeFinished(mode);
        }
    }

    // ----- Support for Android 6.0+ -----

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        // Unlike the Android 3.0 methods above, these forward without a version check.
        return delegate.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return delegate.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
        delegate.onProvideKeyboardShortcuts(data, menu, deviceId);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        delegate.onPointerCaptureChanged(hasCapture);
    }

}
