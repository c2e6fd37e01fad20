/*
 * A DataSource that also reports whether more pages exist and fetches the next one.
 */
package com.calvorio.fashion.data_sources;

public abstract class PageableDataSource<T> extends DataSource<T> {

    public abstract boolean canLoadMore();

    public abstract void requestMore();

}
