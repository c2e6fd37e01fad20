package com.calvorio.fashion.data_sources;

import android.util.LruCache;

/**
 * A {@link DataSourceManager} is a class responsible for providing {@link DataSource} objects
 * for a given resource identifier (for example, a String query term or product identifier).
 * A DataSourceManager deals with properly caching existing resources as well as dispatching
 * new resource requests as required.
 */
public abstract class DataSourceManager<S, T> {

    /**
     * Keyed by seed; the least recently used entry is dropped when the size is exceeded.
     */
    private LruCache<S, T> cache;

    protected DataSourceManager() {
        // Default of four cached data sources.
        this(4);
    }

    protected DataSourceManager(int cacheSize) {
        cache = new LruCache<>(cacheSize);
    }

    protected void addDataSourceToCache(S seed, T dataSource) {
        cache.put(seed, dataSource);
    }

    /**
     * Counts as a cache access, so it also marks the entry as recently used.
     */
    protected boolean isDataSourceInCache(S seed) {
        return cache.get(seed) != null;
    }

    protected T getDataSourceFromCache(S seed) {
        return cache.get(seed);
    }

    public void invalidateCache() {
        cache.evictAll();
    }

}
