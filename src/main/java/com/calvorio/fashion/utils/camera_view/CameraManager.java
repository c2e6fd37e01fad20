/*
 * Opens a hardware camera off the main thread and reports the result through callbacks on the main
 * thread. openCamera queues a CameraOpenTask on a single background thread, and the task opens the
 * camera and then posts back to the main looper. There, it either builds a CameraDevice sized to
 * the screen and oriented to the display, or reports the camera as unavailable. The task's
 * cancelled flag is checked on both threads, and a camera opened by a cancelled task is released
 * instead of delivered. closeCamera stops the preview and releases the camera.
 */
package com.calvorio.fashion.utils.camera_view;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.calvorio.fashion.utils.GeneralUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CameraDevice;

/**
 * Manages opening the camera on a background thread.
 */
class CameraManager {
    /**
     * A single thread runs the open tasks one after another. A cancelled task therefore finishes
     * and releases its camera before the next task tries to open one.
     */
    private final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    private final Executor mainExecutor = new MainThreadExecutor();

    private final Activity activity;

    private final CameraManagerCallbacks callbacks;
    private CameraOpenTask cameraTask;

    /**
     * Class constructor.
     * @param activity the current Activity
     * @param callbacks listener for callbacks from this class
     */
    CameraManager(Activity activity, CameraManagerCallbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    /**
     * Begins opening the camera on a background thread.
     * @param cameraPosition the back or front camera id
     */
    void openCamera(@CameraUtils.CameraPosition int cameraPosition) {
        // When no camera faces the requested way, nothing is queued and no callback fires.
        if (isCameraAvailable(cameraPosition)) {
            // Ensure we only open the camera once
            if (cameraTask != null) {
                cameraTask.cancel();
            }

            cameraTask = new CameraOpenTask(cameraPosition);
            backgroundExecutor.execute(cameraTask);

        }
    }

    boolean isCameraAvailable(@CameraUtils.CameraPosition int cameraPosition) {
        return CameraUtils.hasCamera(cameraPosition);
    }

    private void notifyCameraUnavailable() {
        callbacks.onCameraUnavailable();
    }

    private void notifyCameraOpened(Camera camera, Camera.CameraInfo info, int cameraPosition) {
        // The screen size is passed as both size arguments of CameraDevice.
        Point size = GeneralUtils.getScreenDimensions(activity);

        int orientation = CameraUtils.getDisplayOrientation(activity.getWindowManager().getDefaultDisplay().getRotation(), info);
        CameraDevice cameraDevice = new CameraDevice(activity, camera, cameraPosition, size, size, orientation);
        callbacks.onCameraOpened(cameraDevice);
    }

    /** Prevents the camera from opening (if it hasn't already). */
    void cancelOpen() {
        if (cameraTask != null) {
            cameraTask.cancel();
        }
    }

    /** Closes the camera of the given device. */
    void closeCamera(CameraDevice cameraDevice) {
        cameraDevice.stopPreview();
        releaseCamera(cameraDevice.getCamera());
    }

    private void releaseCamera(Camera camera) {
        if (camera != null) {
            try {
                camera.cancelAutoFocus();
                camera.setPreviewCallback(null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // release runs in finally, so the camera is freed even when clearing autofocus or
                // the preview callback throws.
                camera.release();
            }
        }
    }

    class CameraOpenTask implements Runnable {
        /**
         * Atomic because cancel may be called from a different thread from the one that runs run.
         */
        AtomicBoolean cancelled = new AtomicBoolean(false);

        private final int cameraPosition;

        CameraOpenTask(int cameraPosition) {
            this.cameraPosition = cameraPosition;
        }

        @Override
        public void run() {
            int cameraId = CameraUtils.getCameraId(cameraPosition);
            final Camera camera = CameraUtils.openCamera(cameraId);
            final Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);

            // The flag is checked once after opening and again on the main thread. Cancellation
            // can arrive while the open blocks or while the posted runnable waits in the queue.
            if (cancelled.get()) {
                releaseCamera(camera);
            } else {
                mainExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled.get()) {
                            releaseCamera(camera);
                            return;
                        }
                        // CameraUtils.openCamera returns null when the camera cannot be opened,
                        // and that case becomes onCameraUnavailable.
                        if (camera == null) notifyCameraUnavailable();
                        else notifyCameraOpened(camera, info, cameraPosition);
                    }
                });
            }
        }

        void cancel() {
            cancelled.set(true);
        }
    }

    /**
     * Listener for callbacks from the CameraManager.
     */
    public interface CameraManagerCallbacks {
        void onCameraOpened(CameraDevice cameraDevice);

        void onCameraUnavailable();
    }

    static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {}

        @Override
        public void execute(@NonNull Runnable command) {
            // The runnable is queued on the main looper and runs later, not inline.
            handler.post(command);
        }
    }
}
