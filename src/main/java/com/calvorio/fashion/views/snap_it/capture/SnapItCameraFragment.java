/*
 * Concrete capture screen: uses the back camera with a circular overlay and hands captured or
 * gallery-picked images to a SnapItPresenter. It implements the presenter's view callbacks to move
 * on to the next screen or show errors. Buttons get their listeners only in onCameraLoaded, after
 * the preview has started. Each capture writes last_snap.jpg in the snaps folder, and
 * CameraFragment's save result is forwarded to the presenter. The presenter is bound in onResume
 * and onActivityResult and unbound in onPause, so its callbacks reach this fragment only while it
 * is resumed or handling a gallery result.
 */
package com.calvorio.fashion.views.snap_it.capture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.SnapItCameraTracker;
import com.calvorio.fashion.views.snap_it.SwatchModel;
import com.calvorio.fashion.views.snap_it.adjust.SnapAdjustFragment;
import com.calvorio.fashion.views.snap_it.analysis.CategorySelectionFragment;
import com.calvorio.fashion.views.snap_it.analysis.SwatchExtractor;
import com.calvorio.fashion.views.ui.SnapCircleOverlayView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import unnamed.SnapItPresenter;

public class SnapItCameraFragment extends CameraFragment implements SnapItPresenter.SnapItView {
    public static final String EXTRA_FILTER_COLOUR = "extra_filter_colour";

    private ImageView flashButton;
    private Button captureButton;
    private View captureBar;
    private SnapItPresenter presenter;
    private SnapItCameraTracker analyticsTracker = new SnapItCameraTracker();

    public static Fragment newInstance() {
        return new SnapItCameraFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0.3f is passed to the presenter; the overlay is created with the same 0.30f fraction.
        presenter = new SnapItPresenter(new SwatchExtractor(getContext()), 0.3f);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_snap, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flashButton = (ImageView) view.findViewById(R.id.flash_btn);
        // Hidden until onCameraLoaded confirms flash support.
        flashButton.setVisibility(View.GONE);
        captureBar = view.findViewById(R.id.capture_bar);
        captureButton = (Button) view.findViewById(R.id.capture_btn);
        setToolbarTitle(getScreenName());

        setCameraLoadingView(view.findViewById(R.id.camera_loading_indicator));
        setupOverlay(view);
    }

    @Override
    public String getScreenName() {
        return getString(R.string.title_swatch_capture);
    }

    @Override
    public int getPreferredCameraPosition() {
        // Back-facing camera
        return 0;
    }

    /**
     * The same name every time, so each capture replaces the previous file. Throws IOException
     * when the snaps folder cannot be created.
     */
    private File getLastSnapFile() throws IOException {
        File baseDirectory = SnapImageHelper.getSnapsDirectory(getContext());
        return new File(baseDirectory, "last_snap.jpg");
    }

    private SnapCircleOverlayView setupOverlay(View view) {
        ViewGroup overlayContainer = (ViewGroup) view.findViewById(R.id.overlay_container);
        // Cleared so that the container holds only the new overlay.
        overlayContainer.removeAllViews();
        return SnapCircleOverlayView.createAndAddFullscreenOverlayToView(
                getContext(), overlayContainer, 0.30f);
    }

    /**
     * Runs on every camera start, replacing the earlier listeners rather than adding more.
     */
    private void setupClickListeners(View view) {
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCaptureClicked();
            }
        });

        view.findViewById(R.id.gallery_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGalleryClicked();
            }
        });

        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFlashClicked();
            }
        });
    }

    private void onFlashClicked() {
        toggleFlash();
        // Reads the state after the toggle, so the tracker gets the new value.
        analyticsTracker.flashClicked(isFlashEnabled());
    }

    private void onGalleryClicked() {
        analyticsTracker.galleryClicked();
        openGalleryPicker();
    }

    private void onCaptureClicked() {
        analyticsTracker.captureClicked();
        captureImageToFile();
    }

    @Override
    public void onCameraLoaded() {
        // The camera can finish starting after the view is gone; without a view there are no
        // buttons to show.
        if (getView() != null) {
            if (isFlashSupported()) {
                showFlashButton();
            }
            showCaptureBar();
            setupClickListeners(getView());
        }
    }

    @Override
    public void onCameraUnavailable() {
        getCameraUnavailableDialog(getActivity()).show();
    }

    public static AlertDialog getCameraUnavailableDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.error_camera_unavailable)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.onBackPressed();
                    }
                });

        return builder.create();
    }

    private void showCaptureBar() {
        captureBar.setVisibility(View.VISIBLE);
    }

    private void showFlashButton() {
        flashButton.setVisibility(View.VISIBLE);
        // The default image stays when flash is off; flash_on is loaded only when flash is
        // enabled, for example after flash_enabled=true has been restored.
        if (isFlashEnabled()) {
            Picasso.with(getContext()).load(R.drawable.flash_on).into(flashButton);
        }
    }

    private void toggleFlash() {
        if (isFlashEnabled()) {
            Picasso.with(getContext()).load(R.drawable.flash_off).into(flashButton);
            setFlashEnabled(false);
        } else {
            Picasso.with(getContext()).load(R.drawable.flash_on).into(flashButton);
            setFlashEnabled(true);
        }
    }

    private void openGalleryPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        Intent chooser = Intent.createChooser(intent, getString(R.string.select_picture_from_gallery));
        // Request code 1 is checked in onActivityResult.
        startActivityForResult(chooser, 1);
    }

    private void showSaveErrorDialog() {
        AlertDialog dialog = SnapImageHelper.getErrorSavingImageDialog(
                getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showCaptureBar();
                    }
                }
        );
        dialog.show();
    }

    private void captureImageToFile() {
        try {
            // captureImage returns false when the camera is not ready or a capture is pending; in
            // that case the presenter's loading state is not started.
            boolean capturedImage = captureImage(getLastSnapFile());
            if (capturedImage) {
                presenter.startLoading();
            }

        } catch (IOException e) {
            // Nothing is captured in this case, and the stack trace is printed.
            e.printStackTrace();
        }
    }

    private void hideCaptureBar() {
        captureBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Android delivers the result before onResume, so the presenter is bound here to receive
        // the callbacks from onGalleryImagePicked.
        if (presenter.getView() != this) {
            presenter.bindView(this);
        }

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // A cancelled pick, or one without a data Uri, is ignored.
                if (data != null && data.getData() != null) {
                    presenter.onGalleryImagePicked(data.getData());
                }
            }
        }
    }

    @Override
    public void onImageSaved(Uri photoUri) {
        // super frees the cropped bitmap before the presenter continues with the saved file's Uri.
        super.onImageSaved(photoUri);
        presenter.onCameraImageCaptured(photoUri);
    }

    @Override
    public void onImageSavedError() {
        super.onImageSavedError();
        presenter.onCameraImageSaveFailed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // super.onResume has already called start(), so this picks the loading state from whether
        // the preview is ready at that point.
        if (isCameraReady()) {
            hideLoading();
        } else {
            showLoading();
        }
        if (presenter.getView() != this) {
            presenter.bindView(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hidden so that it reappears only through hideLoading or onCameraLoaded once the camera
        // is running again.
        hideCaptureBar();
        presenter.unbindView();
    }

    @Override
    public void onStart() {
        super.onStart();
        analyticsTracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        analyticsTracker.endTrackingPageView();
    }

    @Override
    public void showGalleryImageAdjusterScreen(Uri photoUri) {
        Fragment fragment = SnapAdjustFragment.newInstance(photoUri);
        pushFragment(fragment);
    }

    @Override
    public void showCategorySelectorScreen(SwatchModel swatch) {
        Fragment fragment = CategorySelectionFragment.newInstance(swatch);
        pushFragment(fragment);
    }

    @Override
    public void showErrorSavingImageFromCamera() {
        // Restarts the preview while the dialog is showing; the dialog's OK button only shows the
        // capture bar again.
        showSaveErrorDialog();
        restartCamera();
    }

    @Override
    public void showErrorLoadingGalleryImage() {
        // Reuses the save-error dialog with an OK button that does nothing.
        AlertDialog dialog = SnapImageHelper.getErrorSavingImageDialog(
                getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
        dialog.show();
    }

    @Override
    public void showErrorCreatingSnap() {
        AlertDialog dialog = getErrorCreatingSnapDialog(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The camera restarts only after the user presses OK, since this dialog cannot be
                // cancelled.
                restartCamera();
            }
        });
        dialog.show();
    }

    public static AlertDialog getErrorCreatingSnapDialog(Activity activity, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.snap_it_error_creating_snap_message)
                .setTitle(R.string.snap_it_error_creating_snap_title)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, okListener);
        return builder.create();
    }

    @Override
    public void hideLoading() {
        // hideLoading and showLoading keep the loading view and the capture bar opposite: one is
        // shown whenever the other is hidden.
        showLoadingView(false);
        showCaptureBar();
    }

    @Override
    public void showLoading() {
        showLoadingView(true);
        hideCaptureBar();
    }

    @Override
    public boolean shouldShowTabBar() {
        return false;
    }
}
