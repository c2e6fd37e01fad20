package com.calvorio.fashion.utils.mvp;

import android.content.Context;
import android.support.v4.content.Loader;

/**
 * A loader responsible for creating and retaining a presenter.
 * @param <T> The kind of presenter to retain
 */
public class PresenterLoader<T extends BasePresenter> extends Loader<T> {
    private final PresenterFactory<T> factory;
    /**
     * Null until the first force load and again after reset; a non-null value is redelivered
     * instead of recreated.
     */
    private T presenter;

    public PresenterLoader(Context context, PresenterFactory<T> factory) {
        super(context);
        this.factory = factory;
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        // Restarting after a rotation reuses the same presenter, keeping its state.
        if (presenter != null) {
            // Immediately deliver its results.
            deliverResult(presenter);
        }  else {
            // Leads to onForceLoad, which creates and delivers the presenter synchronously.
            forceLoad();
        }
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        // Dropping the reference lets the next start create a fresh presenter through the factory.
        if (presenter != null) {
            // If needed, release the presenter.
            presenter = null;
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {
    }

    @Override
    protected void onForceLoad() {
        // Each force load replaces any held presenter with a new one from the factory.
        presenter = factory.create();
        deliverResult(presenter);
    }

    @Override
    public void deliverResult(T data) {
        super.deliverResult(data);
    }
}
