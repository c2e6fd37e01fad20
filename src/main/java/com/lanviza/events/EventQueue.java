/*
 * Buffers Event objects in memory and delivers them in batches of up to 64 from a background
 * UploadThread, either by uploading them through a ReportUploader or by writing them as JSON files
 * under storagePath to upload later. Callers enqueue events, which are dropped while paused or
 * when 4096 are already pending. The thread loops every retryDelay ms: it sends at most one
 * persisted file, then takes a batch once 64 events wait or a flush was requested. The sending
 * flag is set before each upload and cleared in the callbacks' onFinish, and the loop does nothing
 * while it is set. start() must run before setSession, because propagateToken calls the uploader.
 */
package com.lanviza.events;

import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.network.http.ResponseCallback;
import com.lanviza.network.upload.ConnectionMonitor;
import com.lanviza.network.upload.ReportUploader;
import com.lanviza.options.NetworkState;
import com.lanviza.session.Session;
import com.lanviza.viewtrack.FileStore;
import com.lanviza.viewtrack.PrefixFileFilter;
import com.lanviza.viewtrack.Redactor;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventQueue {

    /**
     * A batch is taken once this many events are pending, or any smaller count while a flush is
     * requested.
     */
    private static final int batchSize = 64;
    private static final int maxQueueSize = 10000;
    /**
     * Events enqueued beyond this count are discarded without any log.
     */
    private static final int maxPendingEvents = 4096;
    private static final String eventsKey = "events";
    private static final String collectorKey = "collector";
    /**
     * Pause between loop iterations, in ms. Each failed upload doubles it up to maxRetryDelay
     * (1000, 2000, 4000, 8000, then 15000) and each success resets it.
     */
    private static final int initialRetryDelay = 1000;
    private static final int maxRetryDelay = 15000;

    private Session session;
    private ReportUploader sender;
    private NetworkState networkState;

    /**
     * Pending events, oldest first; takeEvents removes from index 0, so order is FIFO.
     */
    protected Vector events = new Vector();
    private String storagePath;
    private UploadThread uploader;
    private final Object lock = new Object();
    /**
     * Paths of event files still to upload, in send order. A file that fails goes back to index 0
     * so it is retried first.
     */
    private List persistedFiles = new Vector();
    /**
     * Suffix for saved file names, formatted to six zero-padded digits, so 7 becomes 000007.
     */
    private int fileCounter = 0;
    /**
     * True while an upload is in flight; the thread only sleeps until a callback's onFinish clears
     * it.
     */
    private volatile boolean sending = false;
    private boolean paused = false;
    private int retryDelay = initialRetryDelay;
    /**
     * Only used to log once when in-memory batches resume after disk files were sent.
     */
    private boolean sendingPersisted = false;
    private boolean offline = false;
    private int pendingCount = 0;
    /**
     * Orders files by last-modified time, oldest first. The sign of the long difference is
     * compared rather than cast to int, which could overflow for large gaps.
     */
    private Comparator fileComparator = new Comparator() {

        @Override
        public int compare(Object o1, Object o2) {
            return compareFiles((File) o1, (File) o2);
        }

        public int compareFiles(File f1, File f2) {
            long diff = f1.lastModified() - f2.lastModified();
            return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
        }
    };

    /**
     * Before start() there is no thread, so this does nothing.
     */
    public void flush() {
        if (uploader != null) {
            uploader.requestFlush();
        }
    }

    public void start() {
        uploader = new UploadThread();
        uploader.start();
    }

    /**
     * The thread keeps looping until the flush is cleared and the queue is empty, so remaining
     * events are sent or saved before it exits.
     */
    public void shutdown() {
        setPaused(true);
        flush();
        if (uploader != null) {
            uploader.requestStop();
        }
    }

    /**
     * Writes every pending event to disk on the caller's thread. Pausing first stops new events
     * from arriving while draining, and the flush request lets batches smaller than 64 be taken.
     */
    public void drainToDisk() {
        setPaused(true);
        if (uploader != null) {
            uploader.requestFlush();
            uploader.drainQueue();
        }
    }

    /**
     * From now on the loop only saves batches to disk. The flush makes even a partial batch get
     * written.
     */
    public void goOffline() {
        Log.v(LogTags.TAG, "Enabling offline-mode for this session");
        this.offline = true;
        flush();
    }

    public void setSession(Session session) {
        this.session = session;
        propagateToken();
    }

    public void setNetworkState(NetworkState networkState) {
        this.networkState = networkState;
    }

    /**
     * Renames files saved under an anonymous name so they can be sent with the session token;
     * throws if start() has not created the uploader yet.
     */
    private void propagateToken() {
        if (session != null) {
            uploader.renameFilesForToken(session.getToken());
        }
    }

    public void setSender(ReportUploader sender) {
        this.sender = sender;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setStoragePath(String path) {
        this.storagePath = path;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Add an event to the queue.
     *
     * @param event - Event object
     */
    public void enqueue(Event event) {
        // The paused check is made outside the lock. Events that arrive while paused are lost, not
        // buffered.
        if (!isPaused()) {
            synchronized (lock) {
                if (events.size() < maxPendingEvents) {
                    events.add(event);
                }
            }
        }
    }

    private static JSONArray toJsonArray(List events) throws JSONException {
        JSONArray jsonBatch = new JSONArray();
        Iterator iter = events.iterator();
        while (iter.hasNext()) {
            Event event = (Event) iter.next();
            jsonBatch.put(event.toJson());
        }
        return jsonBatch;
    }

    /**
     * Removes up to count events from the front. With 100 pending and count 64, the batch holds 64
     * and 36 remain; an empty queue gives an empty list.
     */
    private List takeEvents(int count) {
        Vector batch = new Vector(count);
        synchronized (lock) {
            while (count > 0 && events.size() > 0) {
                Event event = (Event) events.remove(0);
                batch.add(event);
                count--;
            }
            return batch;
        }
    }

    /**
     * The file name is storagePath, the prefix, the token and the counter, joined with dots. The
     * path is added to persistedFiles only if the write succeeds; on failure the error is logged
     * and the batch is lost.
     */
    private void saveToDisk(String token, String json) {
        if (storagePath == null) {
            Log.v(LogTags.TAG, "Cannot save events to disk, path is not defined");
            return;
        }

        // name file with lexically sortable format to help sorting
        String path;
        synchronized (lock) {
            do {
                this.fileCounter++;
                path = this.storagePath + "/lanviza-events." + token + "." + String.format("%06d", this.fileCounter);
            } while (new File(path).exists());
        }

        Log.v(LogTags.TAG, "Writing " + json.length() + " bytes to disk at " + Redactor.redact(path));

        try {
            FileStore.writeFile(path, json.getBytes("UTF-8"));
            Log.v(LogTags.TAG, "Saved to disk " + json.getBytes().length + " bytes");
            synchronized (lock) {
                this.persistedFiles.add(path);
            }
        } catch (Exception e) {
            Log.e(LogTags.TAG, "Could not save persistent data for token " + Redactor.redact(token), e);
        }
    }

    /**
     * The view wraps the live Vector, so it shows later changes, and any attempt to modify it
     * throws UnsupportedOperationException.
     */
    public List getEvents() {
        return Collections.unmodifiableList(events);
    }

    @Override
    public String toString() {
        String result = "EventQueue " + super.toString() + " (size of pending events=" + events.size() + ")"
                + "\n";
        synchronized (lock) {
            Iterator iter = events.iterator();
            while (iter.hasNext()) {
                result += ((Event) iter.next()).toString() + "\n";
            }
            return result + " (size = " + events.size() + ")";
        }
    }

    /**
     * Called once by run() before its loop. It adds files left by earlier runs in whatever order
     * listFiles returns them.
     */
    private void loadPersistedFiles() {
        if (storagePath != null) {
            File dir = new File(storagePath);
            File[] files = dir.listFiles(new PrefixFileFilter("lanviza-events"));
            if (files != null) {
                synchronized (lock) {
                    for (int i = 0; i < files.length; i++) {
                        this.persistedFiles.add(files[i].getAbsolutePath());
                    }
                }
            }
        }
    }

    private File[] sortFiles(File[] files) {
        try {
            Arrays.sort(files, fileComparator);
        } catch (Exception e) {
            Log.e(LogTags.TAG, "Exception while sorting these files:");
            for (int i = 0; i < files.length; i++) {
                Log.e(LogTags.TAG, "     " + files[i].getAbsolutePath() + " @ " + files[i].lastModified());
            }
        }
        return files;
    }

    // log free-form events to the queue

    public void addEvent(int methodId) {
        // The method id is stored under the "type" key as the event payload.
        HashMap data = new HashMap(1);
        data.put("type", methodId);

        Event event = new Event(16, data);
        enqueue(event);
    }

    public void addEventWithField(int methodId, String fieldName, Object value) {
        HashMap data = new HashMap(2);
        data.put("type", methodId);
        data.put(fieldName, value);

        Event event = new Event(16, data);
        enqueue(event);
    }

    /**
     * Its flags are set by other threads through requestFlush and requestStop and read by the loop
     * in run().
     */
    class UploadThread extends Thread {

        private volatile boolean stopRequested = false;
        private volatile boolean flushRequested = false;

        public UploadThread() {
            super("lanviza-event-manager");
        }

        /**
         * The token comes from the file name and the collector from the file's JSON. FileCallback
         * deletes the file only after a successful upload. If reading fails, sending is cleared
         * and the path is not re-queued, so the file stays on disk until a later run loads it
         * again.
         */
        private void sendPersistedFile(String path) {
            try {
                String json = FileStore.readFile(path);

                String token = tokenFromPath(path);
                String collector = collectorFromJson(json);

                sending = true;
                if (collector == null)
                    sender.upload("20180916-5deec7c", token, json, new FileCallback(path));
                else
                    sender.upload("20180916-5deec7c", token, collector, json, new FileCallback(path));


            } catch (Exception e) {
                sending = false;
                Log.e(LogTags.TAG, "Exception while reading persistent file " + path, e);
            }

        }

        /**
         * Batches built before a session exists are written to disk under the default token, to be
         * renamed and sent later.
         */
        private void sendBatch(List batch) {

            String json = null;

            try {
                if (batch.size() == 0) {
                    return;
                }

                JSONArray jsonBatch = toJsonArray(batch);

                JSONObject monitoringJson = new JSONObject();
                monitoringJson.put(eventsKey, jsonBatch);

                if (sender != null && sender.collector != null) {
                    monitoringJson.put(collectorKey, sender.collector);
                }

                json = monitoringJson.toString();
                if (session == null) {
                    // no session yet: save this json to disk with known token
                    Log.v(LogTags.TAG, "Session has not been started, saving this batch to disk under token " + Session.DEFAULT_TOKEN);
                    saveToDisk(Session.DEFAULT_TOKEN, json);
                } else {
                    // Set before the upload so the next loop iteration won't start another. It is
                    // cleared by BatchCallback.onFinish, or by the catch below if the upload
                    // throws.
                    sending = true;
                    BatchCallback callback = new BatchCallback(json);
                    sender.upload("20180916-5deec7c", session.getToken(), json, callback);
                }
            } catch (Exception e) {
                Log.e(LogTags.TAG, "Failed to send events over the wire", e);
                sending = false;
            }
        }

        /**
         * Uses the same batching rule as processNext, but writes to disk under the session token,
         * or the default token before a session exists.
         */
        private void saveBatchToDisk() {
            try {
                List batch = null;
                synchronized (lock) {
                    if (this.flushRequested ||
                            events.size() >= batchSize) {
                        batch = takeEvents(batchSize);
                        // The flush is cleared only once the queue is empty, so flushing 150
                        // events takes three iterations: 64, 64 and 22.
                        if (events.isEmpty()) {
                            this.flushRequested = false;
                        }
                    }
                }

                if (batch != null && !batch.isEmpty()) {
                    JSONArray jsonBatch = toJsonArray(batch);

                    JSONObject monitoringJson = new JSONObject();
                    monitoringJson.put(eventsKey, jsonBatch);

                    if (sender != null && sender.collector != null) {
                        monitoringJson.put(collectorKey, sender.collector);
                    }

                    String json = monitoringJson.toString();
                    String token = (session != null) ? session.getToken() : Session.DEFAULT_TOKEN;
                    saveToDisk(token, json);
                }
            } catch (Exception e) {
                Log.e(LogTags.TAG, "Failed to save events to disk", e);
            }
        }

        /**
         * Relies on flushRequested being set, as drainToDisk does. Without it, fewer than 64
         * pending events would never be taken and this loop would not end.
         */
        private void drainQueue() {
            // synchronous operation to save events
            while (!events.isEmpty()) {
                saveBatchToDisk();
            }
        }

        /**
         * Each call can start at most one file upload, followed by at most one batch upload.
         */
        private void processNext() {

            // send persisted events
            if (sender != null) {
                String path = null;
                synchronized (lock) {
                    if (persistedFiles.size() > 0) {
                        Log.d(LogTags.TAG, "There are " + persistedFiles.size() + " files on disk, waiting to be sent");
                        // anonymous files must wait until they are renamed with a real token
                        path = (String) persistedFiles.get(0);
                        // While an anonymous file is at the front, this returns early, so
                        // in-memory batches wait too.
                        if (path.contains("anonymous")) {
                            Log.d(LogTags.TAG, "Can't send anonymous file to the server, waiting to be renamed");
                            return;
                        }
                        persistedFiles.remove(0);
                    }
                }
                if (path != null) {
                    sendingPersisted = true;
                    sendPersistedFile(path);
                }
            }

            // send in-memory events

            List batch = null;
            synchronized (lock) {
                if (this.flushRequested || events.size() >= batchSize) {
                    batch = takeEvents(batchSize);
                    if (events.isEmpty()) {
                        this.flushRequested = false;
                    }
                }
            }
            if (batch != null) {
                if (sendingPersisted) {
                    sendingPersisted = false;
                    Log.d(LogTags.TAG, "All persistent events from disk have been sent to server");
                }
                sendBatch(batch);
            }
        }

        public void requestFlush() {
            this.flushRequested = true;
            synchronized (lock) {
                Log.d(LogTags.TAG, "Forcing a flush of all " + events.size() + " events that are in memory");
            }
        }

        /**
         * An interrupt ends the sleep early and is ignored.
         */
        private void pause(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public void run() {
            boolean batchEmpty = false;

            Log.d(LogTags.TAG, "Starting event uploader background thread");

            // load persisted files from previous invocations of app
            loadPersistedFiles();

            // process queues until stopped and nothing is left in memory
            while (!batchEmpty) {
                if (!sending) {
                    NetworkState state = networkState;
                    // Batches go to disk when offline, or when uploads are restricted and the
                    // current connection is not the preferred one.
                    if (offline || (state != null && state.isDataOnlyWifiEnabled() && !ConnectionMonitor.isPreferredConnection())) {
                        saveBatchToDisk();
                    } else {
                        processNext();
                    }
                }
                pause(retryDelay);
                // The loop ends only after a stop request, with no pending flush and no events
                // left in memory.
                batchEmpty = stopRequested && !flushRequested && events.isEmpty();
            }
        }

        public void requestStop() {
            this.stopRequested = true;
        }

        /**
         * Each entry is replaced at the same index, so send order is kept, and the counter suffix
         * is kept: a name ending in anonymous.000003 becomes one ending in the new token followed
         * by .000003.
         */
        public void renameFilesForToken(String token) {
            Log.v(LogTags.TAG, "Update saved file names with new token (" + Redactor.redact(token) + ")");
            synchronized (lock) {
                for (int i = 0; i < persistedFiles.size(); i++) {
                    String p = Redactor.redact((String) persistedFiles.get(i));
                    if (p.contains("anonymous")) {
                        // replace the token part of the file name, keep its counter suffix
                        File file = new File(p);
                        // The last dot-separated segment is the counter suffix.
                        String[] segments = p.split("\\.");
                        String pathToSaveWithToken = Redactor.redact(file.getParent() + "/" + "lanviza-events." + token + "." + segments[segments.length - 1]);
                        Log.v(LogTags.TAG, "Found matching event file, renaming to " + Redactor.redact(pathToSaveWithToken));
                        File newfile = new File(pathToSaveWithToken);
                        file.renameTo(newfile);
                        persistedFiles.remove(i);
                        persistedFiles.add(i, pathToSaveWithToken);
                    }
                }
            }
        }
    }

    // parses token from path if file name has known format, otherwise null
    private static String tokenFromPath(String path) {
        // For a path ending in the prefix followed by abc.000002, the token is abc, read up to the
        // next dot.
        int i = path.lastIndexOf("/lanviza-events.");
        if (i >= 0) {
            i += "/lanviza-events.".length();
            int j = path.indexOf('.', i);
            // With no dot after the token, parsing fails and null is returned.
            if (j > 0) {
                return path.substring(i, j);
            }
        }
        Log.e(LogTags.TAG, "Could not parse token from " + path);
        return null;
    }

    /**
     * Returns null when the key is missing or the JSON cannot be parsed; the file is then uploaded
     * without a collector.
     */
    private static String collectorFromJson(String json) {
        String collector = null;

        try {
            JSONObject batch = new JSONObject(json);
            collector = batch.getString("collector");
        } catch (JSONException e) {
            // no collector defined
        }

        return collector;
    }

    // deletes the persisted file only after it was sent successfully
    class FileCallback extends ResponseCallback {

        private String filePath;

        private FileCallback(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.v(LogTags.TAG, "Successfully sent " + filePath + " over the wire");
            new File(filePath).delete();
            // A success resets the backoff for the next attempts.
            retryDelay = initialRetryDelay;
        }

        @Override
        public void onFailure(Throwable error, String content) {
            Log.v(LogTags.TAG, "Failed to send " + filePath + " over the wire, adding back to queue");
            super.onFailure(error, content);
            // put it back in the queue to try again
            synchronized (lock) {
                // Put at the front so it is retried before newer files.
                persistedFiles.add(0, filePath);
            }
            // back off while the error persists
            retryDelay = Math.min(retryDelay * 2, maxRetryDelay);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Clearing the flag lets the loop start the next upload; it runs after either
            // onSuccess or onFailure.
            sending = false;
        }

    }

    /**
     * Keeps the batch JSON so a failed upload can be written to disk.
     */
    class BatchCallback extends ResponseCallback {

        private String batchJson;

        public BatchCallback(String json) {
            this.batchJson = json;
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            retryDelay = initialRetryDelay;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            sending = false;
        }

        @Override
        public void onFailure(Throwable error, String response) {
            super.onFailure(error, response);
            Log.v(LogTags.TAG, "Failed to send some events over the wire, saving to disk");
            String token = (session != null) ? session.getToken() : Session.DEFAULT_TOKEN;
            // The file joins the end of persistedFiles, so it is retried after older files. It is
            // saved under the current token, or under the default token before a session exists.
            saveToDisk(token, this.batchJson);
            retryDelay = Math.min(retryDelay * 2, maxRetryDelay);
        }

    }
}
