/*
 * Fragment step that saves the adjusted snap image and then hands it to swatch analysis. The base
 * class drives the adjust-and-save flow through the hooks overridden here: the output file, the
 * overlay size, the extractor, and onImageSaved with the saved image. The saved image is turned
 * into a swatch model, and each emitted model opens the category selection screen. An error
 * anywhere in swatch creation is reported through the base class's save-error path.
 */
package com.calvorio.fashion.views.snap_it.adjust;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.snap_it.SwatchModel;
import com.calvorio.fashion.views.snap_it.analysis.CategorySelectionFragment;
import com.calvorio.fashion.views.snap_it.analysis.SwatchExtractor;
import com.calvorio.fashion.views.snap_it.capture.SnapImageHelper;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

public class SnapAdjustFragment extends BaseImageAdjustFragment {

    public static Fragment newInstance(Uri imageUri) {
        Bundle args = new Bundle();
        // The uri is kept in the arguments bundle, which the framework retains across fragment
        // re-creation.
        args.putParcelable("extra_image_uri", imageUri);

        SnapAdjustFragment fragment = new SnapAdjustFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return getString(R.string.title_snap_adjust);
    }

    @Override
    protected File getImagePath() {
        File path = getContext().getExternalFilesDir(null);
        // Each save targets this same file name in the app-specific external files directory.
        return new File(path, "adjusted_image.jpg");
    }

    @Override
    protected float getOverlayWindowSize() {
        return SwatchExtractor.DEF_OVERLAY_SIZE_FACTOR;
    }

    @Override
    protected AdjustedImageExtractor createImageExtractor() {
        return new AdjustedImageExtractor();
    }

    @Override
    protected void onImageSaved(Uri adjustedImage) {
        analyzeImage(adjustedImage);
    }

    private void analyzeImage(Uri uri) {
        // Swatch creation gets the same size factor that the on-screen overlay uses.
        Observable<SwatchModel> swatchModelObservable = SnapImageHelper.createSnap(
                new SwatchExtractor(getContext()), uri, getOverlayWindowSize());
        swatchModelObservable.subscribe(new Subscriber<SwatchModel>() {

            @Override
            public void onNext(SwatchModel swatchModel) {
                forwardSwatch(swatchModel);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onSaveError();
            }

            public void forwardSwatch(SwatchModel swatchModel) {
                openCategorySelection(swatchModel);
            }
        });
    }

    private void openCategorySelection(SwatchModel swatchModel) {
        pushFragment(CategorySelectionFragment.newInstance(swatchModel));
    }

}
