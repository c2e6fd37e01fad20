/*
 * Exercises the background event queue against a local receiver. Events added after start() are
 * sent as one batch under the session token on flush. Batches made before a session, while
 * offline, or after a failed upload are written to the storage folder as files named by token, or
 * anonymous, plus a six-digit sequence. A later session, or a later queue over the same folder,
 * sends them and deletes the files. Uploads and file writes run off the test thread, so tests poll
 * with Receiver.await and awaitFiles instead of reading results at once.
 */
package com.lanviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanviza.events.EventQueue;
import com.lanviza.network.upload.ReportUploader;
import com.lanviza.receiver.Receiver;
import com.lanviza.session.Session;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Receiver receiver;
    private EventQueue queue;

    @Before
    public void setUp() throws Exception {
        receiver = new Receiver();
        // Every test gets a queue aimed at the receiver; tearDown shuts the queue down before
        // stopping the receiver.
        queue = queueSendingTo(receiver.endpoint());
    }

    @After
    public void tearDown() {
        queue.shutdown();
        receiver.stop();
    }

    @Test
    public void flushUploadsTheQueuedEventsAsOneBatchUnderTheSessionToken() throws Exception {
        queue.start();
        queue.setSession(new Session("tok"));
        queue.addEvent(7);
        queue.addEventWithField(8, "screen", "home");
        queue.flush();

        // Waits up to 5000 ms for one post to arrive.
        Receiver.Post post = receiver.await(1, 5000).get(0);
        assertEquals("tok", post.form.get("sessionToken"));
        JSONArray events = new JSONObject(post.form.get("data")).getJSONArray("events");
        assertEquals(2, events.length());
        // The second event carries its extra field inside its data object.
        assertEquals("home", events.getJSONObject(1).getJSONObject("data").getString("screen"));
    }

    @Test
    public void batchBeforeASessionWaitsOnDiskAndIsSentUnderTheSessionToken() throws Exception {
        File dir = tmp.newFolder();
        // The storage path is set before start(), so batches that cannot be sent have a folder to
        // go to.
        queue.setStoragePath(dir.getPath());
        queue.start();
        queue.addEvent(1);
        queue.flush();
        // No session has been set, so the batch is stored under anonymous with sequence 1.
        File saved = new File(dir, "lanviza-events.anonymous.000001");
        awaitFiles(dir, 1);
        assertTrue(saved.exists());
        assertTrue(receiver.posts().isEmpty());

        // Setting the session is what sends the stored batch, under the new token.
        queue.setSession(new Session("tok"));

        assertEquals("tok", receiver.await(1, 5000).get(0).form.get("sessionToken"));
        awaitFiles(dir, 0);
    }

    @Test
    public void offlineEventsDrainToDiskWithNoEmptyBatchesAndTheNextRunSendsThem() throws Exception {
        File dir = tmp.newFolder();
        queue.setStoragePath(dir.getPath());
        queue.start();
        queue.setSession(new Session("tok"));
        // Offline, the added event cannot be sent and is drained to disk instead.
        queue.goOffline();
        queue.addEvent(1);
        queue.drainToDisk();
        queue.shutdown();
        // The pause gives the queue's background work time to settle before the folder is listed.
        Thread.sleep(1500);
        // Exactly one file must exist, so no empty batch was written beside the real one.
        assertEquals(Arrays.asList("lanviza-events.tok.000001"), Arrays.asList(dir.list()));

        // A new queue over the same folder sends the leftover file on start, using the token in
        // its name.
        EventQueue next = queueSendingTo(receiver.endpoint());
        next.setStoragePath(dir.getPath());
        next.start();
        Receiver.Post post = receiver.await(1, 5000).get(0);
        next.shutdown();
        assertEquals("tok", post.form.get("sessionToken"));
        assertEquals(1, new JSONObject(post.form.get("data")).getJSONArray("events").length());
        awaitFiles(dir, 0);
    }

    @Test
    public void theNextRunKeepsTheBatchAPreviousRunLeftOnDisk() throws Exception {
        File dir = tmp.newFolder();
        // With the receiver stopped, nothing written by either run can be sent.
        receiver.stop();
        for (int run = 1; run <= 2; run++) {
            queue.shutdown();
            queue = queueSendingTo(receiver.endpoint());
            queue.setStoragePath(dir.getPath());
            queue.start();
            queue.setSession(new Session("tok"));
            queue.goOffline();
            queue.addEvent(run);
            queue.drainToDisk();
            // After run n there must be n files, so the second run's batch is added beside the
            // first rather than replacing it.
            awaitFiles(dir, run);
        }
    }

    @Test
    public void failedUploadIsSavedToDiskUnderTheSessionToken() throws Exception {
        File dir = tmp.newFolder();
        // The receiver is stopped first, so this flush's upload fails.
        receiver.stop();
        queue.setStoragePath(dir.getPath());
        queue.start();
        queue.setSession(new Session("tok"));
        queue.addEvent(1);
        queue.flush();

        awaitFiles(dir, 1);
        // The failed batch is saved under the session token with sequence 1.
        assertEquals("lanviza-events.tok.000001", dir.list()[0]);
    }

    private static EventQueue queueSendingTo(String endpoint) {
        EventQueue queue = new EventQueue();
        queue.setSender(new ReportUploader(endpoint));
        return queue;
    }

    private static void awaitFiles(File dir, int count) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, then asserts, so a slow write fails
        // with the real count.
        for (int i = 0; i < 100 && dir.list().length != count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, dir.list().length);
    }
}
