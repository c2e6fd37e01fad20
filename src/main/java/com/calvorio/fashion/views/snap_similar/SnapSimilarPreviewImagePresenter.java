/*
 * Presenter that shows a product's preview image and, when that image is clicked, sends its view
 * back to the previous screen. Both paths check for an attached view first, so calls made while no
 * view is attached do nothing.
 */
package com.calvorio.fashion.views.snap_similar;

import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.utils.mvp.BasePresenter;

public class SnapSimilarPreviewImagePresenter extends BasePresenter<SnapSimilarPreviewImagePresenter.SnapSimilarPreviewView> {

    private final ProductDetail detail;

    public SnapSimilarPreviewImagePresenter(ProductDetail detail) {
        this.detail = detail;
    }

    @Override
    protected void updateView() {
        if (getView() != null) {
            getView().showPreviewImage(detail);
        }
    }

    public void onPreviewImageClicked() {
        if (getView() != null) {
            getView().goToPreviousScreen();
        }
    }

    public interface SnapSimilarPreviewView {
        void showPreviewImage(ProductDetail product);
        void goToPreviousScreen();
    }
}
