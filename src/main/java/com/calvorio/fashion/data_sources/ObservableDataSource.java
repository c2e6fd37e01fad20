/*
 * Contract for adding and removing listeners of type T on a source.
 */
package com.calvorio.fashion.data_sources;

public interface ObservableDataSource<T> {

    void registerListener(T listener);
    void deregisterListener(T listener);

}
