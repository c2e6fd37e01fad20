/*
 * Base screen for adjusting an image before use: loads the image named in the arguments into
 * AdjustableImageView, sizes its window and a circle overlay to the subclass's window size, and on
 * confirm captures the image container through the extractor and saves it to the subclass's file.
 * Subclasses supply the window size, target file, extractor and handling of the saved URI. The
 * save runs as an Rx subscription that is cancelled on pause; the confirm button and progress
 * indicator swap while saving, and resume or a save error bring the button back. The tracker
 * brackets the page view between start and stop and records confirm and cancel taps.
 */
package com.calvorio.fashion.views.snap_it.adjust;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.SnapItAdjustImageTracker;
import com.calvorio.fashion.utils.ErrorHandler;
import com.calvorio.fashion.utils.ViewUtils;
import com.calvorio.fashion.utils.image.ImageUtils;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.ui.SnapCircleOverlayView;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;

public abstract class BaseImageAdjustFragment extends NavBarFragment {

    @BindView(R.id.confirm_btn)
    View mConfirmBtn;

    @BindView(R.id.saving_progress_indicator)
    View mSavingIndicator;

    @BindView(R.id.overlay_container)
    ViewGroup mOverlayContainer;

    @BindView(R.id.adjustable_image_view)
    AdjustableImageView mAdjustableImageView;

    /**
     * This container, not the image view alone, is what the extractor draws into the saved bitmap.
     */
    @BindView(R.id.adjustable_image_container)
    View mImageTouchViewContainer;

    protected static final String EXTRA_IMAGE_URI = "extra_image_uri";

    /**
     * The save in progress, if any; cancelled in onPause.
     */
    private Subscription subscription;

    /**
     * Read once from the subclass when the view is created.
     */
    private File imageFile;

    private final SnapItAdjustImageTracker tracker = new SnapItAdjustImageTracker();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_image_adjust, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before setupButtons and the rest, which use the bound fields.
        ButterKnife.bind(this, view);
        findToolbar(view);

        setupButtons(view);
        setToolbarTitle(getScreenName());

        imageFile = getImagePath();

        // Set before loading so the new image's limits already use this window size.
        mAdjustableImageView.setWindowSizeFactor(getOverlayWindowSize());
        loadImageInto(mAdjustableImageView, getImageUri());

        // The same size is passed so the drawn window matches the view's clamping bounds.
        createOverlay(mOverlayContainer, getOverlayWindowSize());
    }

    private void findToolbar(View view) {
        final View captureHint = view.findViewById(R.id.capture_hint);
        View container = view.findViewById(R.id.image_adjust_container);
        // Any touch in the container hides the capture hint for good.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                captureHint.setVisibility(View.GONE);
                // Returning false lets the touch continue to the image view.
                return false;
            }
        });
        captureHint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the margin is set once.
                ViewUtils.removeGlobalLayoutListener(captureHint.getViewTreeObserver(), this);
                int margin;
                View topView = (View) captureHint.getParent();
                // Places the hint's centre at a quarter of the parent height: parent 1600, hint 80
                // gives 400 - 40 = 360.
                margin = Math.round(topView.getHeight()/4F - captureHint.getHeight()/2F);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captureHint.getLayoutParams();
                params.setMargins(0, margin, 0, 0);
                captureHint.setLayoutParams(params);
            }
        });
    }

    private void setupButtons(View view) {
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
    }

    /**
     * Any failure while loading shows an error and leaves the screen through onLoadError.
     */
    private void loadImageInto(ImageView view, Uri uri) {
        try {
            view.setImageBitmap(ImageUtils.loadAndConfigureBitmap(getContext(), uri));
        } catch (Exception e) {
            e.printStackTrace();
            onLoadError();
        }
    }

    private Uri getImageUri() {
        Uri uri = getArguments().getParcelable(EXTRA_IMAGE_URI);
        if (uri == null) {
            // Subclasses or callers must put the URI under EXTRA_IMAGE_URI.
            throw new IllegalStateException("Image URI must be passed into this fragment in an arguments bundle.");
        }
        return uri;
    }

    private SnapCircleOverlayView createOverlay(ViewGroup container, float windowSize) {
        // Clears any earlier overlay so a recreated view does not stack them.
        container.removeAllViews();
        return SnapCircleOverlayView.createAndAddFullscreenOverlayToView(getContext(), container, windowSize);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the button after returning from a pause that cancelled a save.
        showConfirmButton();
    }

    private void showConfirmButton() {
        mConfirmBtn.setVisibility(View.VISIBLE);
        mSavingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        // Cancelling keeps a save result from arriving while paused; onResume then shows the
        // button again.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        tracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        tracker.endTrackingPageView();
    }

    private void onConfirmClicked() {
        tracker.confirmClicked();
        confirmAndSave();
    }

    private void confirmAndSave() {
        // Hiding the button first prevents a second save from being started.
        showSavingState();
        getAdjustedImage();
    }

    private void showSavingState() {
        mConfirmBtn.setVisibility(View.GONE);
        mSavingIndicator.setVisibility(View.VISIBLE);
    }

    public void getAdjustedImage() {
        // Results arrive on the main thread; onNext goes through onAdjustedImageSaved to the
        // subclass's onImageSaved, and onError shows an error and restores the button.
        subscription =
            createImageExtractor().extractAndSaveImage(getContext(), mImageTouchViewContainer, imageFile)
                .subscribe(new Subscriber<Uri>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onSaveError();
                    }

                    @Override
                    public void onNext(Uri uri) {
                        handleSavedUri(uri);
                    }

                    public void handleSavedUri(Uri uri) {
                        onAdjustedImageSaved(uri);
                    }
                });
    }

    @Override
    public boolean shouldShowTabBar() {
        return false;
    }

    private void onCancelClicked() {
        tracker.cancelClicked();
        goBack();
    }

    private void goBack() {
        getActivity().onBackPressed();
    }

    /**
     * Window side as a fraction of the view width, used for both the image view and the overlay.
     */
    protected abstract float getOverlayWindowSize();

    public void onAdjustedImageSaved(Uri imageUri) {
        onImageSaved(imageUri);
    }

    // TODO: make final?
    public void onLoadError() {
        ErrorHandler.showImageLoadErrorToast(getActivity());
        // Leaves the screen, since there is no image to adjust.
        getActivity().onBackPressed();
    }

    // TODO: make final?
    public void onSaveError() {
        ErrorHandler.showImageSaveError(getActivity());
        // Puts the button back so the user can try saving again.
        showConfirmButton();
    }

    protected abstract File getImagePath();

    protected abstract AdjustedImageExtractor createImageExtractor();

    protected abstract void onImageSaved(Uri imageUri);
}
