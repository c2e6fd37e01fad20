/*
 * Drives the snap screen for camera and gallery images. A camera capture goes through
 * createSnapFromImage into SnapImageHelper.createSnap, and the emitted SwatchModel opens the
 * category selector. Camera and snap failures hide the loading view and show the matching error. A
 * picked gallery URI opens the adjuster screen, and a null URI shows a gallery error. Every view
 * call goes through a helper that does nothing while no view is bound.
 */
package unnamed;

import android.net.Uri;

import com.calvorio.fashion.utils.mvp.BasePresenter;
import com.calvorio.fashion.views.snap_it.SwatchModel;
import com.calvorio.fashion.views.snap_it.analysis.SwatchExtractor;
import com.calvorio.fashion.views.snap_it.capture.SnapImageHelper;

import rx.Subscriber;

public class SnapItPresenter extends BasePresenter<SnapItPresenter.SnapItView> {

    private final SwatchExtractor swatchExtractor;
    /**
     * Passed unchanged to createSnap for every snap; it is set only in the constructor.
     */
    private float scale;

    public SnapItPresenter(SwatchExtractor swatchExtractor, float scale) {
        this.swatchExtractor = swatchExtractor;
        this.scale = scale;
    }

    /**
     * Left empty, so binding a view restores no loading or error state.
     */
    @Override
    protected void updateView() {

    }

    public void startLoading() {
        showLoadingView();
    }

    /**
     * Pairs with startLoading: it hides the loading view before showing the camera error.
     */
    public void onCameraImageSaveFailed() {
        hideLoadingView();
        showCameraSaveError();
    }

    /**
     * A null URI means no usable image came back from the gallery. The loading view is not touched
     * on either branch.
     */
    public void onGalleryImagePicked(Uri uri) {
        if (uri == null) {
            showGalleryError();
        } else {
            showGalleryAdjuster(uri);
        }
    }

    public void onCameraImageCaptured(Uri imagePath) {
        createSnapFromImage(imagePath);
    }

    private void createSnapFromImage(Uri imagePath) {
        // A null path is reported as a camera save error and never reaches createSnap.
        if (imagePath == null) {
            hideLoadingView();
            showCameraSaveError();
            return;
        }
        // The raw Subscriber receives Object, so onNext casts it. A different emitted type would
        // throw ClassCastException. No scheduler is set here, so callbacks run on whatever thread
        // createSnap emits on.
        SnapImageHelper.createSnap(swatchExtractor, imagePath, scale).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideLoadingView();
                showSnapError();
            }

            @Override
            public void onNext(Object o) {
                onSnapCreated((SwatchModel) o);
            }
        });
    }

    /**
     * Only shows the category selector; the loading view is not hidden on this path here.
     */
    private void onSnapCreated(SwatchModel snapImage) {
        showCategorySelector(snapImage);

    }

    //------------------------------------------------------------------------//
    //-----------------------------  With View  ----------------------------------//
    //------------------------------------------------------------------------//

    private void showGalleryError() {
        if (getView() != null) {
            getView().showErrorLoadingGalleryImage();
        }
    }

    private void showGalleryAdjuster(Uri imagePath) {
        if (getView() != null) {
            getView().showGalleryImageAdjusterScreen(imagePath);
        }
    }

    private void showCategorySelector(SwatchModel snapImage) {
        if (getView() != null) {
            getView().showCategorySelectorScreen(snapImage);
        }
    }

    private void showSnapError() {
        if (getView() != null) {
            getView().showErrorCreatingSnap();
        }
    }

    private void showCameraSaveError() {
        if (getView() != null) {
            getView().showErrorSavingImageFromCamera();
        }
    }

    private void hideLoadingView() {
        if (getView() != null) {
            getView().hideLoading();
        }
    }

    private void showLoadingView() {
        if (getView() != null) {
            getView().showLoading();
        }
    }


    public interface SnapItView {

        void showLoading();

        void hideLoading();

        void showErrorSavingImageFromCamera();

        void showErrorLoadingGalleryImage();

        void showGalleryImageAdjusterScreen(Uri imagePath);

        void showCategorySelectorScreen(SwatchModel snapImage);

        void showErrorCreatingSnap();
    }

}
