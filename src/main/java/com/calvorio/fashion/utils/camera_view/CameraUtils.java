/*
 * Static helpers over the android.hardware.Camera API. They find the id of the camera facing a
 * given way, open it without throwing, and pick the preview and picture sizes closest in pixel
 * area to a target. They also compute the display orientation and check flash and focus-mode
 * support. Position arguments are the CAMERA_BACK and CAMERA_FRONT ints, which getCameraFacing
 * maps to Camera.CameraInfo facing constants.
 */
package com.calvorio.fashion.utils.camera_view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.annotation.IntDef;
import android.view.Surface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CameraUtils {
    public static final int CAMERA_BACK = 0;
    public static final int CAMERA_FRONT = 1;

    /**
     * SOURCE retention keeps the annotation for lint checks only; it is absent at run time, so
     * nothing stops other ints from being passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CAMERA_BACK, CAMERA_FRONT})
    public @interface CameraPosition {}

    private CameraUtils() {
        // Avoid instantiation.
    }

    @SuppressWarnings("deprecation")
    public static boolean checkForCameraHardware(Context context) {
        // FEATURE_CAMERA refers to a camera facing away from the screen, so a device with only a
        // front camera reports false.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @SuppressWarnings("deprecation")
    static Camera openCamera(int onCameraId) {
        Camera camera = null;
        try {
            // Any failure, such as the camera being held by another app, yields null instead of an
            // exception.
            camera = Camera.open(onCameraId);
        } catch (Exception e) {
            // Camera in use or not available.
        }
        return camera;
    }

    /**
     * Gets the best available camera resolution for displaying a preview of the given dimensions.
     * @param nativePreviewWidth a rough horizontal resolution
     * @param nativePreviewHeight a rough vertical resolution
     */
    public static Camera.Size getBestPreviewSize(Camera.Parameters params, int nativePreviewWidth, int nativePreviewHeight) {
        // Starts from the current preview size and switches only on a strictly smaller area
        // difference, so ties keep the earlier size. Example: for a target of 1280x720 (921600
        // pixels), the current 1920x1080 is off by 1152000, and a supported 1280x720 is off by 0
        // and wins. Aspect ratio plays no part.
        final int targetArea = nativePreviewWidth * nativePreviewHeight;
        Camera.Size currentBestSize = params.getPreviewSize();
        int difference = Math.abs(currentBestSize.width * currentBestSize.height - targetArea);

        List<Camera.Size> availableSizes = params.getSupportedPreviewSizes();
        Camera.Size bestSize = params.getPreviewSize();

        for (int i = 0; i < availableSizes.size(); i++) {
            Camera.Size currentSize = availableSizes.get(i);
            final int currentDifference = Math.abs(currentSize.width * currentSize.height - targetArea);
            if (currentDifference < difference) {
                difference = currentDifference;
                bestSize = currentSize;
            }
        }
        return bestSize;
    }

    /**
     * Gets the best available camera resolution for the given dimensions.
     * @param width a rough horizontal resolution
     * @param height a rough vertical resolution
     */
    public static Camera.Size getBestPictureSize(Camera.Parameters params, int width, int height) {
        // Uses the same area-distance search as getBestPreviewSize, applied to picture sizes and
        // starting from the current picture size.
        final int targetArea = width * height;
        Camera.Size currentBestSize = params.getPictureSize();
        int difference = Math.abs(currentBestSize.width * currentBestSize.height - targetArea);

        List<Camera.Size> availableSizes = params.getSupportedPictureSizes();
        Camera.Size bestSize = params.getPictureSize();

        for (int i = 0; i < availableSizes.size(); i++) {
            Camera.Size currentSize = availableSizes.get(i);
            final int currentDifference = Math.abs(currentSize.width * currentSize.height - targetArea);
            if (currentDifference < difference) {
                difference = currentDifference;
                bestSize = currentSize;
            }
        }
        return bestSize;
    }

    @SuppressWarnings("deprecation")
    static int getDisplayOrientation(int rotation, Camera.CameraInfo info) {
        // Any rotation other than the four Surface constants is treated as 0 degrees.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int orientation;
        // Front cameras are mirrored, so the sum of sensor and display rotation is reversed.
        // Example: a sensor at 270 with the display at 90 gives (270+90)%360 = 0, and reversing
        // keeps 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            orientation = (info.orientation + degrees) % 360;
            orientation = (360 - orientation) % 360;
        } else {  // back-facing
            // Adding 360 keeps the result non-negative. Example: a sensor at 90 with the display
            // at 270 gives (90-270+360)%360 = 180.
            orientation = (info.orientation - degrees + 360) % 360;
        }
        return orientation;
    }

    @SuppressWarnings("deprecation")
    public static boolean supportsFlash(Camera camera) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            final List<String> flashModes = parameters.getSupportedFlashModes();
            // False for a null camera, and false when the camera reports no flash modes at all.
            return flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON);
        } else {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean supportsFocusMode(Camera.Parameters parameters, String focusMode) {
        final List<String> focusModes = parameters.getSupportedFocusModes();
        return focusModes != null && focusModes.contains(focusMode);
    }

    @SuppressWarnings("deprecation")
    private static int getCameraFacing(@CameraPosition int cameraPosition) {
        switch (cameraPosition) {
            case CAMERA_BACK:
                return Camera.CameraInfo.CAMERA_FACING_BACK;
            case CAMERA_FRONT:
                return Camera.CameraInfo.CAMERA_FACING_FRONT;
            default:
                // Any int other than the two positions throws, and hasCamera and getCameraId pass
                // that exception on.
                throw new IllegalArgumentException("No CameraInfo mapping defined for the position given.");
        }
    }

    /**
     * Returns whether the device has a camera facing in the given position.
     * Note: this does not guarantee that the camera can actually be opened.
     */
    @SuppressWarnings("deprecation")
    static boolean hasCamera(@CameraPosition int cameraPosition) {
        // Only the facing direction is compared, and the first match returns.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == getCameraFacing(cameraPosition)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    static int getCameraId(@CameraPosition int cameraPosition) {
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == getCameraFacing(cameraPosition)) {
                return i;
            }
        }
        // Returns -1 when no camera faces that way; CameraManager asks for an id only after
        // hasCamera has returned true.
        return -1;
    }
}
