package com.calvorio.fashion.data_sources;

/**
 * Receives one callback per push, either data or an error.
 */
public interface DataSourceListener<T> {

    /**
     * Call when the requested resource is made available by a given {@link DataSource}.
     * @param data Data with a type defined by the requested resource.
     */
    void onDataAvailable(T data);

    /**
     * Call when a request has failed.
     * @param e An error enum containing failure information.
     */
    void onDataSourceUnavailable(DataSource.Error e);

}
