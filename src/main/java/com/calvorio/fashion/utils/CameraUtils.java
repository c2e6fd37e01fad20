package com.calvorio.fashion.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import com.calvorio.fashion.R;

import java.util.List;

/**
 * Utility class for retrieving from or performing actions on a {@link Camera}.
 */
public class CameraUtils {

    private CameraUtils() {
        // unused
    }

    /**
     * @return true if the app can take advantage of a camera hardware.
     */
    public static boolean checkForCameraHardware(Context context) {
        return context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * The returned toast is not shown; the caller decides when to call show().
     */
    public static Toast getNoCameraHardwareAlert(Context context) {
        return GeneralUtils.getToastWithCenteredText(context, R.string.error_feature_unavailable_no_device_camera, Toast.LENGTH_SHORT);
    }

    /**
     * Returns null instead of throwing when the default camera cannot be opened, so callers must
     * null-check.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
        }
        catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Finds the optimal size by comparing the size's area to the defaultDimen specified
     * dimensions.
     */
    public static Camera.Size getOptimalPreviewSize(Camera.Parameters parameters, int defaultDimenWidth, int defaultDimenHeight) {
        // Products of large dimensions can overflow int, which would skew the comparison.
        int distanceToArea = defaultDimenWidth * defaultDimenHeight;
        int delta = distanceToArea -
                (parameters.getPreviewSize().width * parameters.getPreviewSize().height);
        delta = Math.abs(delta);

        List<Camera.Size> preSizes = parameters.getSupportedPreviewSizes();
        Camera.Size optPreSize = parameters.getPreviewSize();

        for (int i = 0; i < preSizes.size(); i++) {
            Camera.Size currPreSize = preSizes.get(i);


            int currDelta = distanceToArea -
                    (currPreSize.width * currPreSize.height);

            currDelta = Math.abs(currDelta);
            if (currDelta < delta) {
                delta = currDelta;
                optPreSize = currPreSize;
            }
        }

        return optPreSize;
    }

    /**
     * Finds the optimal size by comparing the size's area to the defaultDimen specified
     * dimensions.
     */
    public static Camera.Size getOptimalPictureSize(Camera.Parameters parameters, int defaultDimenWidth, int defaultDimenHeight) {
        int distanceToArea = defaultDimenWidth * defaultDimenHeight;
        int delta = distanceToArea -
                (parameters.getPictureSize().width * parameters.getPictureSize().height);
        delta = Math.abs(delta);

        List<Camera.Size> preSizes = parameters.getSupportedPictureSizes();
        Camera.Size optPreSize = parameters.getPictureSize();

        for (int i = 0; i < preSizes.size(); i++) {
            Camera.Size currPreSize = preSizes.get(i);


            int currDelta = distanceToArea -
                    (currPreSize.width * currPreSize.height);

            currDelta = Math.abs(currDelta);
            if (currDelta < delta) {
                delta = currDelta;
                optPreSize = currPreSize;
            }
        }

        return optPreSize;
    }

    /**
     * Sets the orientation of the camera preview.
     *
     * @param camera        used to be oriented.
     * @param windowManager used to determine the current rotation.
     * @return camera that is now oriented.
     */
    public static Camera setCameraOrientation(Camera camera, WindowManager windowManager) {
        // Display orientation is the inverse of the device rotation; for example, a portrait
        // ROTATION_0 device needs the preview turned 90 degrees. Other rotation values leave the
        // camera unchanged.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                camera.setDisplayOrientation(90);
                break;
            case Surface.ROTATION_90:
                camera.setDisplayOrientation(0);
                break;

            case Surface.ROTATION_180:
                camera.setDisplayOrientation(270);
                break;

            case Surface.ROTATION_270:
                camera.setDisplayOrientation(180);
                break;
        }

        return camera;
    }

    /**
     * @return whether if flash is supported or not.
     */
    public static boolean isFlashSupported(Context context, Camera camera) {
        // Requires both the system flash feature and a non-null camera; FLASH_MODE_ON must also be
        // listed, because some devices return a null list.
        if (context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) && camera != null) {

            final List<String> supportedFlashModes = camera.getParameters().getSupportedFlashModes();
            return supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON);
        }
        else {
            return false;
        }
    }

    public static boolean isFocusModeSupported(Camera.Parameters cameraParameters, String requestedFocusMode) {
        final List<String> supportedFocusModes = cameraParameters.getSupportedFocusModes();
        return supportedFocusModes != null && supportedFocusModes.contains(requestedFocusMode);
    }


    /**
     * @return a front facing camera instance, or null if none could be opened.
     */
    public static Camera getFrontFacingCameraInstance() {
        int cameraCount = 0;
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    cam = Camera.open(camIdx);
                    break;
                }
                catch (RuntimeException e) {

                }
            }
        }

        return cam;
    }


}
