/*
 * Walks through the library's whole path in one JUnit test. A local Receiver is started and its
 * endpoint published as a system property, a one-button activity is built and options are parsed.
 * A session, ApiClient, ReportUploader and EventQueue are wired together, a tap is recorded
 * through WindowCallbackWrapper and one capture is taken with a printing listener. The queue is
 * then flushed and the test waits for a post, answers a session-info request, installs
 * CrashHandler and crashes a thread, then shuts everything down and prints the number of posts
 * kept; nothing is asserted.
 */
package com.lanviza.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;

import com.lanviza.ConfigSource;
import com.lanviza.a.ApiClient;
import com.lanviza.capture.CaptureListener;
import com.lanviza.capture.HiddenViews;
import com.lanviza.capture.ScreenBuffer;
import com.lanviza.capture.ViewTreeCapturer;
import com.lanviza.crash.CrashHandler;
import com.lanviza.events.EventQueue;
import com.lanviza.network.upload.ReportUploader;
import com.lanviza.options.NetworkState;
import com.lanviza.options.OptionsParser;
import com.lanviza.receiver.Receiver;
import com.lanviza.session.Session;
import com.lanviza.session.SessionInfoRequest;
import com.lanviza.session.TestSession;
import com.lanviza.settings.SessionOptions;
import com.lanviza.viewtrack.ViewNode;
import com.lanviza.viewtrack.WindowCallbackWrapper;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What an app does with lanviza, in an activity under Robolectric, reporting to the stand-in
 * receiver: README "com.lanviza" tells how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class LanvizaExample {

    @Test
    public void run() throws Exception {
        Receiver receiver = new Receiver();
        System.setProperty("lanviza.endpoint", receiver.endpoint());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button buy = new Button(activity);
        buy.setText("Buy");
        activity.setContentView(buy);
        // Idling lets the activity lay out, so the decor view has the width and height passed to
        // captureView later.
        shadowOf(Looper.getMainLooper()).idle();

        // noConfig answers false, the given default or null for every key, so the two argument
        // names are the only settings that are not defaults.
        NetworkState options = new OptionsParser(activity, noConfig()).parseArgs(new String[]{"user-interactions", "viewtree"});
        TestSession testSession = new TestSession(1, 2, 3);
        ReportUploader uploader = new ReportUploader(testSession.getServerEndpoint());
        // The same uploader serves the API client here and the queue as its sender.
        ApiClient api = new ApiClient(testSession, options, new JSONObject().put("model", "robolectric"), uploader);
        EventQueue queue = new EventQueue();
        queue.setSender(uploader);
        queue.setNetworkState(options);
        queue.setStoragePath(activity.getCacheDir().getPath());
        // The sender, network state and storage path are all given before start().
        queue.start();
        api.setSession(new Session("example-session"));
        // The queue gets the very session object the client holds, not a new one.
        queue.setSession(api.getSession());

        // The button is the whole content view, so (20, 20) falls on it; down and up 5 ms apart
        // make a tap.
        WindowCallbackWrapper.install(buy, queue, new SessionOptions(0.5f, true), new HiddenViews());
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now + 5, MotionEvent.ACTION_UP, 20, 20, 0));
        View root = activity.getWindow().getDecorView();
        ViewTreeCapturer capturer = new ViewTreeCapturer(new PrintingListener());
        // Unlike the capturer tests, setIncludeTree is not called, so the tree setting stays at
        // its default.
        capturer.setIncludeSecure(true);
        capturer.captureView(root.getWidth(), root.getHeight(), new HiddenViews(), Collections.singletonList(root));
        queue.flush();
        // Waits for one post at the receiver, with 5000 as the time limit.
        receiver.await(1, 5000);

        new SessionInfoRequest(api).handleRequest(activity, new JSONObject().put("requestBuildInfo", true));

        Thread.UncaughtExceptionHandler appHandler = (thread, error) -> System.out.println("app's own handler got " + error);
        // The app's own handler is set first, so CrashHandler is installed over an existing
        // default handler; its printed line shows whether that handler is reached as well.
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
        new CrashHandler(queue, api).install();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("example crash");
        });
        crashing.start();
        // The uncaught exception's handlers run on the dying thread, and join returns only after
        // it ends, so the shutdown below comes after the crash was handled.
        crashing.join();

        queue.shutdown();
        receiver.stop();
        System.out.println("the receiver kept " + receiver.posts().size() + " posts");
    }

    /**
     * Prints the bitmap's size and labels for each capture; frames are ignored and the surface
     * holder is passed back unchanged.
     */
    private static class PrintingListener implements CaptureListener {
        public void onCaptured(Bitmap bitmap, ViewNode viewNode, Set labels, List taggedViews) {
            System.out.println("captured " + bitmap.getWidth() + "x" + bitmap.getHeight() + " with labels " + labels);
        }

        public void onFrame(ScreenBuffer screenBuffer, long elapsedMillis) {
        }

        public SurfaceHolder wrapSurfaceHolder(SurfaceHolder surfaceHolder) {
            return surfaceHolder;
        }
    }

    /**
     * Every key reads as neither enabled nor disabled.
     */
    private static ConfigSource noConfig() {
        return new ConfigSource() {
            public boolean isEnabled(String key) {
                return false;
            }

            public boolean isDisabled(String key) {
                return false;
            }

            public Boolean getBoolean(String key, Boolean defaultValue) {
                return defaultValue;
            }

            public String getString(String key) {
                return null;
            }
        };
    }
}
