/*
 * The first test drives SessionInfoRequest with a session-bound ApiClient and checks what reaches
 * a local receiver for an empty request and for one that asks for build info and the app icon. The
 * second registers b with the application's lifecycle callbacks, lets Robolectric run two
 * activities, and checks the names handed to a c callback along with the result of a().
 */
package com.lanviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.lanviza.a.ApiClient;
import com.lanviza.a.b;
import com.lanviza.a.c;
import com.lanviza.network.upload.ReportUploader;
import com.lanviza.options.Options;
import com.lanviza.receiver.Receiver;
import com.lanviza.session.Session;
import com.lanviza.session.SessionInfoRequest;
import com.lanviza.session.TestSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionInfoTest {

    @Test
    public void requestedBuildInfoAndIconArePostedWithTheSessionToken() throws Exception {
        Receiver receiver = new Receiver();
        try {
            // The uploader is passed explicitly here, aimed at this test's receiver.
            ApiClient api = new ApiClient(new TestSession(1, 2, 3), new Options(), null, new ReportUploader(receiver.endpoint()));
            api.setSession(new Session("tok"));
            SessionInfoRequest handler = new SessionInfoRequest(api);

            // The empty request comes first; with only one post received in total, it must have
            // sent nothing.
            handler.handleRequest(RuntimeEnvironment.getApplication(), new JSONObject());
            handler.handleRequest(RuntimeEnvironment.getApplication(), new JSONObject("{\"requestBuildInfo\":true,\"requestAppIcon\":true}"));

            assertEquals(1, receiver.posts().size());
            Map<String, String> form = receiver.posts().get(0).form;
            assertEquals("tok", form.get("sessionToken"));
            // The permissions field is expected to include INTERNET from the test app's manifest.
            assertTrue(form.get("permissions").contains("android.permission.INTERNET"));
            assertNotNull(form.get("activities"));
            // The icon field is expected to begin with its file name followed by an opening
            // parenthesis.
            assertTrue(form.get("icon").startsWith("icon.jpeg ("));
        } finally {
            // Stopping in finally frees the receiver even when an assertion fails.
            receiver.stop();
        }
    }

    @Test
    public void trackerReportsEachNewlyResumedActivityOnceAndKeepsIt() {
        final List<String> heard = new ArrayList<String>();
        Application app = RuntimeEnvironment.getApplication();
        b tracker = new b(app, new c() {
            public void a(String activityName) {
                heard.add(activityName);
            }
        });
        app.registerActivityLifecycleCallbacks(tracker);

        // The first activity is paused and resumed again, yet the expected list names it only
        // once.
        Robolectric.buildActivity(Activity.class).setup().pause().resume();
        Activity second = Robolectric.buildActivity(Second.class).setup().get();

        assertEquals("[android.app.Activity, " + Second.class.getName() + "]", heard.toString());
        // a() must return the very instance of the last activity set up.
        assertSame(second, tracker.a());
    }

    /**
     * Public and static so that Robolectric can create it by reflection like any declared
     * activity.
     */
    public static class Second extends Activity {
    }
}
