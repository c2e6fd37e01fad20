package com.calvorio.fashion.utils.mvp;

import java.lang.ref.WeakReference;

/**
 * Base class for presenters. Presenters should subclass this class.
 * @param <T> Type of the view that is being binded
 */
public abstract class BasePresenter<T> {
    /**
     * Held weakly so a retained presenter does not keep a destroyed view alive; getView may return
     * null after collection even while bound.
     */
    private WeakReference<T> viewRef;

    /**
     * Binds the presenter to a view
     * @param view the view to bind
     */
    public void bindView(T view) {
        this.viewRef = new WeakReference<>(view);
        // Runs immediately on bind, so subclasses may assume a view is present here.
        updateView();
    }

    /**
     * Unbinds the presenter from the view.
     */
    public void unbindView() {
        // Clearing the reference makes getView return null, so subclasses must null-check before
        // use.
        this.viewRef = null;
    }

    /**
     * Gets the binded view. Returns null if no view has been binded.
     * @return the binded view
     */
    public T getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    /**
     * Updates the view. Meant for Android lifecycles such as onResume
     */
    protected abstract void updateView();
}
