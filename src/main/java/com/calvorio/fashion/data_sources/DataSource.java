/*
 * Base for observable data sources: listeners are kept in a set, and subclasses implement request
 * and then broadcast either a result or an Error to every registered listener.
 */
package com.calvorio.fashion.data_sources;

import java.util.HashSet;
import java.util.Set;

public abstract class DataSource<T> implements ObservableDataSource<DataSourceListener<T>> {

    public enum Error {
        NO_NETWORK_CONNECTION(0),
        CONNECTION_TIMEOUT(1),
        CLIENT_ERROR(2),
        SERVER_ERROR(3),
        UNKNOWN_ERROR(4);

        private final int code;
        Error(int code) {
            this.code = code;
        }
    }

    /**
     * A HashSet, so registering the same listener twice has no extra effect and the order of
     * notification is not fixed.
     */
    private Set<DataSourceListener<T>> listeners;

    protected DataSource() {
        listeners = new HashSet<>();
    }

    public void registerListener(DataSourceListener<T> dataSourceListener) {
        listeners.add(dataSourceListener);
    }

    public void deregisterListener(DataSourceListener<T> dataSourceListener) {
        // Removing a listener that was never registered does nothing.
        if (listeners.contains(dataSourceListener)) {
            listeners.remove(dataSourceListener);
        }
    }

    protected void pushDataToListener(T data) {
        // Listeners should not register or deregister from inside this callback loop, because
        // changing a HashSet while iterating over it throws ConcurrentModificationException.
        for (DataSourceListener<T> listener : listeners) {
            listener.onDataAvailable(data);
        }
    }

    protected void pushErrorToListeners(Error e) {
        for (DataSourceListener<T> listener : listeners) {
            listener.onDataSourceUnavailable(e);
        }
    }

    protected void clearAllListeners() {
        listeners.clear();
    }

    /**
     * Override this method to attempt to load the resource from the appropriate source.
     */
    public abstract void request();

}
