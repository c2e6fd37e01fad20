/*
 * Wraps an already opened android.hardware.Camera for a preview screen with pinch zoom, tap focus
 * and flash. The constructor sets orientation, preview size, picture size, continuous focus and a
 * zero zoom level, and each step reads and writes the camera parameters afresh. The preview starts
 * only after startPreview(SurfaceHolder) has attached a surface, and releasePreview detaches it
 * again. Touch events enter through handleTouchEvent: pinches go to ZoomScaleListener and zoomBy,
 * and a lift outside a pinch runs one autofocus cycle. The flags surfaceReady, previewing and
 * flashOn, together with zoomLevel, are the state all these paths share.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;

import com.calvorio.fashion.utils.camera_view.CameraUtils;

import java.io.IOException;

public class CameraDevice {

    private static final String TAG = CameraDevice.class.getSimpleName();

    /**
     * Supplied already opened; this class stops the preview but never releases the camera.
     */
    private final Camera camera;
    private final int cameraId;
    private final ScaleGestureDetector scaleDetector;

    /**
     * Called from handleTouchEvent with a null view; returns whether a focus cycle was started.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return CameraDevice.this.handleTapFocus();
        }
    };

    /**
     * Set once a SurfaceHolder is attached and cleared by releasePreview; startPreview() does
     * nothing while it is false.
     */
    private boolean surfaceReady;
    private boolean flashOn;
    private boolean previewing;
    /**
     * A float, so small pinch steps add up before being truncated to the int zoom index in
     * applyZoom.
     */
    private float zoomLevel;

    /**
     * surfaceSize bounds the preview size and screenSize bounds the picture size. resetZoom only
     * clears the tracked level and does not change the camera's current zoom.
     */
    public CameraDevice(Activity activity, Camera camera, int cameraId, Point surfaceSize,
                            Point screenSize, int orientation) {
        this.camera = camera;
        this.cameraId = cameraId;
        this.scaleDetector = new ScaleGestureDetector(activity, new ZoomScaleListener());
        camera.setDisplayOrientation(orientation);
        choosePreviewSize(camera, surfaceSize.x, surfaceSize.y);
        choosePictureSize(camera, screenSize.x, screenSize.y);
        setContinuousFocus(camera);
        resetZoom();
    }

    private void choosePreviewSize(Camera camera, int maxWidth, int maxHeight) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size bestPreviewSize = CameraUtils.getBestPreviewSize(parameters, maxWidth, maxHeight);
        setPreviewSize(camera, bestPreviewSize);
    }

    private void choosePictureSize(Camera camera, int maxWidth, int maxHeight) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size bestPictureSize = CameraUtils.getBestPictureSize(parameters, maxWidth, maxHeight);
        setPictureSize(camera, bestPictureSize);
    }

    /**
     * If setParameters throws a RuntimeException, the error is logged and the camera keeps its
     * previous size; setPictureSize handles failure the same way.
     */
    private void setPreviewSize(Camera camera, Camera.Size size) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.d(TAG, "Error setting preview size: " + e.getMessage());
        }
    }

    private void setPictureSize(Camera camera, Camera.Size size) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPictureSize(size.width, size.height);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.d(TAG, "Error setting picture size: " + e.getMessage());
        }
    }

    private void setContinuousFocus(Camera camera) {
        trySetFocusMode(camera, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }

    private void setFocusMode(String focusMode) {
        trySetFocusMode(camera, focusMode);
    }

    /**
     * A mode that CameraUtils reports as unsupported is skipped without any log entry.
     */
    private void trySetFocusMode(Camera camera, String focusMode) {
        try {
            Camera.Parameters params = camera.getParameters();
            boolean supported = CameraUtils.supportsFocusMode(params, focusMode);
            if (supported) {
                params.setFocusMode(focusMode);
                camera.setParameters(params);
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "Error setting focus mode: " + e.getMessage());
        }
    }

    /**
     * Returns false when the preview is stopped or the flash is on, so handleTouchEvent then
     * reports the tap as unhandled.
     */
    private boolean handleTapFocus() {
        boolean handled = false;
        if (canTapFocus()) {
            autoFocus();
            handled = true;
        }
        return handled;
    }

    private boolean canTapFocus() {
        return previewActive() && !isFlashOn();
    }

    /**
     * Switches to FOCUS_MODE_AUTO for a single autoFocus call, and the callback restores
     * continuous picture focus whether or not focusing succeeded. Without auto mode support
     * nothing happens.
     */
    private void autoFocus() {
        try {
            Camera.Parameters params = camera.getParameters();
            boolean supported = CameraUtils.supportsFocusMode(params, Camera.Parameters.FOCUS_MODE_AUTO);
            if (supported) {
                setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    }
                });
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "Error setting auto focus: " + e.getMessage());
        }
    }

    private void resetZoom() {
        zoomLevel = 0.0f;
    }

    /**
     * Always returns true. The level is updated and clamped before it is applied, so the camera
     * never receives a value above getMaxZoom.
     */
    private boolean zoomBy(float scale) {
        Camera.Parameters parameters = camera.getParameters();
        accumulateZoom(scale, parameters);
        applyZoom(parameters);
        return true;
    }

    /**
     * Example: scale 1.2 adds 0.9; scale 0.8 adds -(1.25 × 0.75) = -0.9375. The sum is then
     * clamped.
     */
    private void accumulateZoom(float scale, Camera.Parameters parameters) {
        float zoomIncrement = zoomDeltaToLevel(scale);
        zoomLevel += zoomIncrement;
        float maxZoom = parameters.getMaxZoom();
        clampZoom(maxZoom);
    }

    /**
     * Smooth zoom is preferred. Otherwise the zoom is set directly, truncated, so a level of 2.9
     * applies as 2. If neither is supported, only the tracked level changes.
     */
    private void applyZoom(Camera.Parameters parameters) {
        try {
            if (parameters.isSmoothZoomSupported()) {
                camera.startSmoothZoom((int) zoomLevel);
            } else if (parameters.isZoomSupported()) {
                parameters.setZoom((int) zoomLevel);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "Error applying zoom: " + e.getMessage());
        }
    }

    // Pinching out zooms in proportionally to the scale; pinching in zooms out by its inverse.
    private float zoomDeltaToLevel(float scale) {
        float increment = 0.75f;
        if (scale >= 1.0f) {
            return scale * increment;
        } else {
            return -(1.0f / scale) * increment;
        }
    }

    /**
     * Keeps zoomLevel within [0, maxZoom]; for example, with maxZoom 30 a level of 31.2 becomes 30
     * and -0.5 becomes 0.
     */
    private void clampZoom(float maxZoom) {
        zoomLevel = Math.max(0.0f, Math.min(zoomLevel, maxZoom));
    }

    public boolean isFlashSupported() {
        return CameraUtils.supportsFlash(this.camera);
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /**
     * When flash is unsupported nothing changes, and isFlashOn keeps its old value.
     */
    public void setFlashOn(boolean flashOn) {
        if (isFlashSupported()) {
            String flashMode = flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
            applyFlashMode(camera, flashMode);
            this.flashOn = flashOn;
        }
    }

    private void applyFlashMode(Camera camera, String flashMode) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        } catch (Exception e) {
            Log.d(TAG, "Error setting flash mode: " + e.getMessage());
        }
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Returns null if reading the parameters throws.
     */
    public Camera.Size getPreviewSize() {
        Camera.Size result = null;
        try {
            result = getCamera().getParameters().getPreviewSize();
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Changes nothing when the best size already equals the current one (Camera.Size compares
     * width and height). Otherwise the preview is stopped around the change and restarted only if
     * it had been running.
     */
    public void updatePreviewSize(int maxWidth, int maxHeight) {
        Camera.Size bestPreviewSize = CameraUtils.getBestPreviewSize(camera.getParameters(),
                maxWidth, maxHeight);
        if (!bestPreviewSize.equals(camera.getParameters().getPreviewSize())) {
            boolean wasPreviewing = false;
            if (previewActive()) {
                wasPreviewing = true;
                stopPreview();
            }
            setPreviewSize(camera, bestPreviewSize);
            if (wasPreviewing) {
                startPreview();
            }
        }
    }

    /**
     * If setPreviewDisplay throws IOException, surfaceReady stays as it was and no preview starts.
     */
    public void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            surfaceReady = true;
            startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without an attached surface or while a preview is already running, so repeated
     * calls have no effect.
     */
    public void startPreview() {
        if (!surfaceReady || previewing) {
            return;
        }

        try {
            camera.startPreview();
            previewing = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void releasePreview() {
        // Cleared first so that a later startPreview() cannot restart the preview until a new
        // holder is attached.
        surfaceReady = false;
        try {
            stopPreview();
            camera.setPreviewDisplay(null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If stopping throws, the error is logged and previewing keeps its previous value.
     */
    public void stopPreview() {
        try {
            if (camera != null) {
                camera.stopPreview();
                previewing = false;
            }
        }catch (Exception e){
            Log.d(TAG, "Error stopping camera preview: " + e.getMessage());
        }
    }

    private boolean previewActive() {
        return previewing;
    }

    public boolean isPreviewing() {
        return previewActive();
    }

    /**
     * The platform stops the preview when a picture is taken, so the flag is cleared to let a
     * later startPreview() resume it.
     */
    public void takePicture(Camera.PictureCallback pictureCallback) {
        previewing = false;
        camera.takePicture(null, null, pictureCallback);
    }

    public boolean handleTouchEvent(MotionEvent msg){
        // Each event goes to the detector first, so isInProgress below reflects the current pinch
        // state.
        boolean result = scaleDetector.onTouchEvent(msg);
        // Only treat the lifted finger as a tap-to-focus when no pinch gesture is running
        return msg.getActionMasked() == MotionEvent.ACTION_UP && !scaleDetector.isInProgress()
                ? touchListener.onTouch(null, msg) : result;
    }

    /**
     * getScaleFactor is the change since the previous scale event, so each onScale adds one
     * increment to zoomLevel. Returning true from onScaleBegin accepts the gesture.
     */
    class ZoomScaleListener implements ScaleGestureDetector.OnScaleGestureListener{

        private ZoomScaleListener() {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float scaleFactor = scaleGestureDetector.getScaleFactor();
            zoomBy(scaleFactor);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

        }
    }
}
