/*
 * Adds a single in-memory result and a busy flag to DataSource: request replays the cached value
 * when there is one, otherwise asks the subclass to load, and the subclass reports back through
 * pushDataToListener or pushErrorToListeners, which both clear the flag.
 */
package com.calvorio.fashion.data_sources;

public abstract class CachedDataSource<T> extends DataSource<T> {

    private boolean requestInProgress = false;
    private T cachedData;

    public void request() {
        // A request made while one is already in progress is dropped, not queued.
        if (!requestInProgress) {
            requestInProgress = true;
            if (cachedData != null) {
                pushDataToListener(cachedData);
            } else {
                loadData();
            }
        }
    }

    /**
     * Override this method to actually load data using a particular method.
     */
    protected abstract void loadData();

    protected void pushDataToListener(T data) {
        cachedData = data;
        requestFinished();
        super.pushDataToListener(data);
    }

    /**
     * Clears the busy flag but keeps any earlier cached value, so a later request still replays
     * it.
     */
    protected void pushErrorToListeners(Error e) {
        requestFinished();
        super.pushErrorToListeners(e);
    }

    protected void requestFinished() {
        requestInProgress = false;
    }

    protected T getCachedDataSource() {
        return cachedData;
    }

}
