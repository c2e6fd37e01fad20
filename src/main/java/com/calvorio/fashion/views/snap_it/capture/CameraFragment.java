/*
 * Base fragment that runs a camera preview through a CameraView, asks for the camera permission,
 * and turns one captured frame into a saved JPEG. The lifecycle sets the order: onStart requests
 * the permission, and onResume starts the preview, or shows the permissions dialog after a denial.
 * onPause stops the preview and cancels any pending save. A capture goes through captureImage,
 * which clears cameraActive so that later taps are refused. PictureSaver then decodes, rotates and
 * crops the bytes, keeps the result in croppedBitmap and saves it off the main thread, and
 * onImageSaved or onImageSavedError frees that bitmap. Subclasses choose the camera and react in
 * onCameraLoaded.
 */
package com.calvorio.fashion.views.snap_it.capture;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.calvorio.fashion.R;
import com.calvorio.fashion.utils.camera_view.CameraView;
import com.calvorio.fashion.utils.image.BitmapDecodeException;
import com.calvorio.fashion.utils.image.ImageUtils;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.ui.PermissionsDialog;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;

import static android.Manifest.permission.CAMERA;

public abstract class CameraFragment extends NavBarFragment implements CameraView.CameraViewListener {
    private static final String TAG = SnapItCameraFragment.class.getSimpleName();
    private Context context;
    private CameraView cameraView;
    private Subscription saveSubscription;
    private Bitmap croppedBitmap;
    /**
     * True between start() and the next capture or stop; canCapture requires it, so no capture can
     * be issued while one is pending or after a pause.
     */
    private boolean cameraActive = false;
    private View cameraLoadingView;
    /**
     * Set when the user refuses the permission request; from then on, onResume shows the
     * explanation dialog instead of starting the camera.
     */
    private boolean permissionDenied = false;


    public void setCameraLoadingView(View view) {
        cameraLoadingView = view;
    }

    /**
     * Does nothing when no loading view was registered through setCameraLoadingView.
     */
    public void showLoadingView(boolean show) {
        if (cameraLoadingView != null) {
            cameraLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that PictureSaver can look up the preferred image size from inside the camera
        // callback.
        context = getContext();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraView = (CameraView) view.findViewById(R.id.camera_view);
        // Registers this fragment as the listener, so the view calls onCameraStarted and
        // onCameraUnavailable back.
        cameraView.setup(getActivity(), this, getPreferredCameraPosition());

        // Restores the flash state written by onSaveInstanceState; the key must match the one used
        // there.
        if (savedInstanceState != null) {
            setFlashEnabled(savedInstanceState.getBoolean("flash_enabled"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes false if the view was never created, so restoring never reads a null view.
        outState.putBoolean("flash_enabled", cameraView != null && cameraView.isFlashEnabled());
        super.onSaveInstanceState(outState);
    }

    protected boolean isFlashSupported() {
        return cameraView.isFlashSupported();
    }

    protected boolean isFlashEnabled() {
        return cameraView.isFlashEnabled();
    }

    protected void setFlashEnabled(boolean enable) {
        boolean enabled = cameraView.isFlashEnabled();
        // Toggles only when the current state differs from the requested one: current true with
        // request false toggles once, while current true with request true does nothing.
        if (enabled && !enable || !enabled && enable) {
            cameraView.toggleFlash();
        }
    }

    protected boolean isCameraReady() {
        return cameraView.readyForCapture();
    }

    @Override
    public void onCameraStarted() {
        // The callback can arrive after the fragment has left its activity, so the UI is touched
        // only while it is still attached.
        if (!isDetached()) {
            showLoadingView(false);
            onCameraLoaded();
        }
    }

    @Override
    public void onCameraUnavailable() {
        // Override to show an error
    }

    public void start() {
        // Needs the view from onViewCreated; before that, cameraView is not set up, so the call is
        // skipped and cameraActive stays false.
        if (getView() != null) {
            cameraView.start();
            showLoadingView(true);
            cameraActive = true;
        }
    }

    /**
     * Unlike start, this leaves the loading view and cameraActive untouched.
     */
    public void restartCamera() {
        cameraView.start();
    }

    private void stopCamera() {
        cameraActive = false;
        cameraView.stop();
        // Cancels an in-flight JPEG save so that its callbacks do not reach a paused fragment.
        if (saveSubscription != null && !saveSubscription.isUnsubscribed()) {
            saveSubscription.unsubscribe();
        }
    }

    protected boolean captureImage(File file) {
        Log.d(TAG, "Capturing image");
        Camera.PictureCallback callback = new PictureSaver(file);
        if (canCapture()) {
            // Cleared before takePicture so that repeated taps are refused until PictureSaver sets
            // it back in its finally block.
            cameraActive = false;
            cameraView.takePicture(callback);
            return true;
        }
        // False means the preview was not ready or a capture was already pending.
        return false;
    }

    private boolean canCapture() {
        return cameraView.readyForCapture() && cameraActive;
    }

    @Override
    public boolean shouldShowTabBar() {
        return false;
    }


    /**
     * Returns the bitmap unchanged by default; whatever bitmap is returned is the one saved and
     * later recycled.
     */
    public Bitmap cropImage(Bitmap bitmap) {
        //Override to provide custom cropping
        return bitmap;
    }

    public void onImageSaved(Uri photoUri) {
        recycleBitmap();
    }

    public void onImageSavedError() {
        recycleBitmap();
    }

    /**
     * Called only from the save result callbacks, after the JPEG has been written or the save has
     * failed.
     */
    private void recycleBitmap() {
        if (croppedBitmap != null) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped while the dialog is shown, so coming back from it does not prompt again on top
        // of it.
        if (!hasCameraPermission() && !isPermissionsDialogShowing()) {
            requestCameraPermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasCameraPermission()) {
            start();
        } else if (shouldShowPermissionsDialog()) {
            showPermissionsDialog();
        }
    }

    private boolean shouldShowPermissionsDialog() {
        return permissionDenied && !isPermissionsDialogShowing();
    }

    private boolean isPermissionsDialogShowing() {
        // The tag string must match the one used in showPermissionsDialog.
        return getChildFragmentManager().findFragmentByTag("tag_camera_permissions_dialog") != null;
    }

    private void requestCameraPermission() {
        // Request code 1 must match the case handled in onRequestPermissionsResult.
        requestPermissions(new String[]{CAMERA}, 1);
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(getContext(), CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void showPermissionsDialog() {
        new CameraPermissionsDialog().show(getChildFragmentManager(), "tag_camera_permissions_dialog");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // An empty grantResults array (a cancelled request) counts as a denial, as does any
            // result other than granted. A grant changes no state; the next onResume finds the
            // permission held and starts the camera.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted

                } else {
                    // permission denied
                    permissionDenied = true;
                }
                return;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the preview and cancels any pending save.
        stopCamera();
    }

    public abstract void onCameraLoaded();

    public abstract int getPreferredCameraPosition();


    public static class CameraPermissionsDialog extends PermissionsDialog {

        @Override
        protected int getDialogMessage() {
            return R.string.permissions_camera_dialog;
        }

        @Override
        protected void onDismiss() {
            // Dismissing the explanation leaves the screen, because the camera cannot run without
            // the permission.
            getActivity().onBackPressed();
        }
    }

    /**
     * An inner class so that it can reach the fragment's cameraView, context and save callbacks. A
     * new one is made for each capture and writes to the file passed to captureImage.
     */
    class PictureSaver implements Camera.PictureCallback {
        private File file;

        PictureSaver(File file) {
            this.file = file;
        }

        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            Bitmap temp;

            try {
                // Decodes at reduced size to the preferred bounds, turns the image upright using
                // the front-camera flag, then crops it to the CameraView's width and height with
                // the 0.5f, 0.5f arguments.
                Point maxImageSize = ImageUtils.getPreferredImageSize(context);
                Bitmap sampledBitmap = ImageUtils.decodeSampledBitmapFromByteArray(bytes, maxImageSize.x, maxImageSize.y);
                Bitmap portraitBitmap = ImageUtils.getPortraitBitmap(sampledBitmap, cameraView.usingFrontFacingCamera());

                // The cropped image
                Bitmap bitmap = ImageUtils.crop(portraitBitmap, cameraView.getWidth(),
                        cameraView.getHeight(), 0.5f, 0.5f);

                // Custom crop (can be overriden)
                temp = cropImage(bitmap);
                // Stored so that recycleBitmap can free it once the save reports back.
                croppedBitmap = temp;

                // The save runs on an IO thread and reports on the main thread; the subscription
                // is kept so that stopCamera can cancel it.
                saveSubscription = SnapImageHelper.saveBitmapAsJpegAsync(temp, file).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onImageSavedError();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The saved JPEG's Uri arrives here and is passed on to onImageSaved.
                        onSaved((Uri) o);
                    }

                    public void onSaved(Uri uri) {
                        onImageSaved(uri);
                    }
                });
            } catch (BitmapDecodeException | OutOfMemoryError e) {
                // Posts the error to the UI thread so that onImageSavedError and subclass UI work
                // run there, as they do on the Rx path, which observes on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onImageSavedError();
                    }
                });
            } finally {
                // Runs even when decoding fails, so capture is enabled again; it runs as soon as
                // the save has been started, not when the save finishes.
                cameraActive = true;
            }
        }
    }
}
