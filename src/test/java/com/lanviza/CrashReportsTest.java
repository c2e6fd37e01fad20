/*
 * Checks crash reporting against a local Receiver: a crash during a session is posted under its
 * token and then handed to the previous handler; a report made before a session carries build and
 * device data; and reports saved to disk after a failed upload are resent and deleted only once a
 * post succeeds. setUp installs a recording default handler, so a crash handler's pass-on step
 * lands in passedOn instead of ending the process, and tearDown restores the real handler and
 * clears the endpoint property. Uploaders that always fail come from a receiver stopped right
 * after its endpoint is read.
 */
package com.lanviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanviza.a.ApiClient;
import com.lanviza.crash.CrashHandler;
import com.lanviza.crash.CrashReportSender;
import com.lanviza.crash.CrashReportStore;
import com.lanviza.crash.GlobalCrashHandler;
import com.lanviza.events.EventQueue;
import com.lanviza.network.upload.ReportUploader;
import com.lanviza.options.Options;
import com.lanviza.receiver.Receiver;
import com.lanviza.session.Session;
import com.lanviza.session.TestSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReportsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Receiver receiver;
    private Thread.UncaughtExceptionHandler appHandler;
    /**
     * Collects every throwable that reaches the recording handler, in arrival order.
     */
    private final List<Throwable> passedOn = new ArrayList<Throwable>();

    @Before
    public void setUp() throws Exception {
        receiver = new Receiver();
        // SDK objects built without an explicit uploader post to the address in this property; the
        // CrashHandler at 490 relies on it.
        System.setProperty("lanviza.endpoint", receiver.endpoint());
        appHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The recorder must be the default before any CrashHandler installs itself, so it becomes
        // the handler that crash handlers pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn.add(error));
    }

    @After
    public void tearDown() {
        // Restoring the handler and clearing the property keeps one test's setup from reaching the
        // next.
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
        System.clearProperty("lanviza.endpoint");
        receiver.stop();
    }

    @Test
    public void crashInASessionIsPostedUnderItsTokenThenPassedOn() {
        ApiClient api = new ApiClient(new TestSession(1, 2, 3), new Options(), new JSONObject(), null);
        api.setSession(new Session("tok"));
        // install() replaces the recorder as default handler, keeping it as the one to pass
        // crashes on to.
        new CrashHandler(new EventQueue(), api).install();

        RuntimeException crash = new IllegalStateException("boom");
        // Calling the handler directly on this thread runs it without any thread dying.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        Map<String, String> form = receiver.posts().get(0).form;
        assertEquals("tok", form.get("sessionToken"));
        assertTrue(form.get("data").contains("java.lang.IllegalStateException: boom"));
        // The crash is passed on only after its post has been received.
        assertEquals(Collections.singletonList(crash), passedOn);

        // A later crash is only passed on.
        RuntimeException second = new IllegalStateException("again");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), second);
        assertEquals(Arrays.asList(crash, second), passedOn);
        // The post count staying at one is how the test sees that nothing was sent for the second
        // crash.
        assertEquals(1, receiver.posts().size());
    }

    @Test
    public void crashBeforeASessionIsPostedWithTheTestIdsAndDevice() throws Exception {
        // CrashReportSender is a Thread; it is started and joined so the post has finished before
        // the form is read.
        Thread sender = new CrashReportSender(Thread.currentThread(), new RuntimeException("early"),
                new TestSession(1, 2, 3), new JSONObject().put("model", "robo"));
        sender.start();
        sender.join();

        Map<String, String> form = receiver.posts().get(0).form;
        // buildId is 2, the second number the TestSession was built with.
        assertEquals("2", form.get("buildId"));
        assertEquals("early", form.get("message"));
        assertEquals("{\"model\":\"robo\"}", form.get("deviceData"));
        // The exception was created in this class, so its stack trace names it.
        assertTrue(form.get("stackTrace").contains("CrashReportsTest"));
    }

    @Test
    public void storedReportIsResentAndDeletedOnlyOnceAccepted() throws Exception {
        File dir = tmp.newFolder();
        ReportUploader down = downUploader();
        // The upload fails, so the report is kept as a file whose name carries the token.
        new CrashReportStore(down, dir.getPath()).sendCrash("tok", new RuntimeException("kept"));
        File stored = dir.listFiles()[0];
        assertTrue(stored.getName().startsWith("lanviza-stacktrace.tok."));

        new CrashReportStore(down, dir.getPath()).sendStoredReports();
        // A resend through the failing uploader must leave the file in place.
        assertTrue(stored.exists());

        new CrashReportStore(new ReportUploader(receiver.endpoint()), dir.getPath()).sendStoredReports();
        // Only a post that reaches the receiver deletes the file.
        assertFalse(stored.exists());
        assertTrue(receiver.posts().get(0).form.get("data").contains("kept"));
    }

    @Test
    public void handlerResendsStoredTracesAndDeletesOnlyAcceptedOnes() throws Exception {
        File dir = tmp.newFolder();
        new CrashReportStore(downUploader(), dir.getPath()).sendCrash("tok", new RuntimeException("late"));
        File stored = dir.listFiles()[0];
        // This client never gets a session, so any token posted later must come from the stored
        // report.
        ApiClient api = new ApiClient(new TestSession(1, 2, 3), new Options(), null, null);

        new CrashHandler(new EventQueue(), api, downUploader()).sendStoredTraces(dir.getPath());
        assertTrue(stored.exists());

        // Without an uploader argument the handler posts to the endpoint property, and the report
        // is accepted and deleted.
        new CrashHandler(new EventQueue(), api).sendStoredTraces(dir.getPath());
        assertFalse(stored.exists());
        assertEquals("tok", receiver.posts().get(0).form.get("sessionToken"));
    }

    @Test
    public void globalHandlerHandsTheCrashToItsListenerThenPassesItOn() {
        List<Throwable> heard = new ArrayList<Throwable>();
        GlobalCrashHandler.install((thread, error) -> heard.add(error));
        RuntimeException crash = new RuntimeException("global");

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        RuntimeException second = new RuntimeException("again");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), second);
        // Uninstalling before the assertions keeps a failed assertion from leaving the global
        // handler installed.
        GlobalCrashHandler.uninstall();

        // The listener hears only the first crash, while both crashes are passed on.
        assertEquals(Collections.singletonList(crash), heard);
        assertEquals(Arrays.asList(crash, second), passedOn);
    }

    /** An uploader whose server has stopped, so every post fails. */
    private static ReportUploader downUploader() throws Exception {
        Receiver stopped = new Receiver();
        // The endpoint is read while the receiver is still up; after stop() nothing listens there.
        String endpoint = stopped.endpoint();
        stopped.stop();
        return new ReportUploader(endpoint);
    }
}
