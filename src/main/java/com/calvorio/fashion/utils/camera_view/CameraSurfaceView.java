/*
 * Shows a camera preview and starts it once both a CameraDevice has been set and the surface
 * exists, whichever of the two happens last. A surface change restarts the preview, and destroying
 * the surface releases it. onMeasure resizes the view to the preview's aspect ratio.
 */
package com.calvorio.fashion.utils.camera_view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import unnamed.CameraDevice;

/**
 * Displays a camera preview surface.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private CameraDevice cameraDevice;

    private boolean surfaceReady;

    public CameraSurfaceView(Context context) {
        super(context);
        holder = getHolder();

        holder.addCallback(this);
        // Newer Android versions ignore this type and set it automatically; older versions need it
        // for a camera preview.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void setCameraDevice(CameraDevice cameraDevice) {
        this.cameraDevice = cameraDevice;

        if (canStartPreview()) {
            startPreview();
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;

        if (canStartPreview()) {
            startPreview();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Size changes before a device is set are ignored; setCameraDevice or surfaceCreated
        // starts the preview later.
        if (this.holder.getSurface() == null || cameraDevice == null) {
            return;
        }

        cameraDevice.stopPreview();
        cameraDevice.startPreview(this.holder);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPreview();
        surfaceReady = false;
    }

    private boolean canStartPreview() {
        return hasCameraDevice() && surfaceReady;
    }

    private void startPreview() {
        cameraDevice.startPreview(holder);
        // Requests a new layout so that onMeasure can apply the preview size.
        CameraSurfaceView.this.requestLayout();
    }

    private void stopPreview() {
        if (cameraDevice != null) {
            cameraDevice.releasePreview();
        }
    }

    public boolean isSurfaceCreated() {
        return surfaceReady;
    }

    private boolean hasCameraDevice() {
        return cameraDevice != null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (hasCameraDevice()) {
            final int width = MeasureSpec.getSize(widthMeasureSpec);
            final int height = MeasureSpec.getSize(heightMeasureSpec);

            Camera.Size previewSize = cameraDevice.getPreviewSize();

            if (previewSize != null) {
                final int previewWidth = previewSize.width;
                final int previewHeight = previewSize.height;

                // Example: a 1920x1080 preview in a 1080x1920 spec gives newWidth 1920, which
                // reaches the height, so the view is measured 1080 wide and 1920 tall. Otherwise
                // the height is kept and the width is scaled.
                int newWidth = Math.round((float) (previewWidth * width) / previewHeight);
                int newHeight = Math.round((float) (previewHeight * height) / previewWidth);
                final boolean flippedOrientation = newWidth >= height;

                if (flippedOrientation) {
                    setMeasuredDimension(width, newWidth);
                } else {
                    setMeasuredDimension(newHeight, height);
                }
            }
        }
    }
}
