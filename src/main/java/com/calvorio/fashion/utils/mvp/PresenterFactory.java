package com.calvorio.fashion.utils.mvp;

/**
 * A creator for presenters that are being retained.
 */
public interface PresenterFactory<T extends BasePresenter> {
    /**
     * Called by PresenterLoader only when it holds no presenter, so the result survives
     * configuration changes.
     */
    T create();
}
