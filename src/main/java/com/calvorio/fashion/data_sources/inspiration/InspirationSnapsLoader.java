/*
 * Wraps the repository's three loading stages in an RxJava Observable that does the work on the IO
 * scheduler and delivers on the Android main thread. The remote file is tried first, then the
 * cached copy, then the bundled asset. A null list or any exception at one stage moves on to the
 * next. Only a failure of the last stage reaches the subscriber, as an error.
 */
package com.calvorio.fashion.data_sources.inspiration;

import android.support.annotation.NonNull;

import com.calvorio.fashion.views.home.inspiration.InspirationSnap;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetching InspirationSnaps from the API, falling back to the local cache and then to the bundled asset when loading fails.
 */

public class InspirationSnapsLoader {

    private final InspirationSnapsRepo repo;

    public InspirationSnapsLoader(InspirationSnapsRepo repo) {
        this.repo = repo;
    }

    public Observable<List<InspirationSnap>> getInspirationSnaps() {

        // fromCallable defers the load until subscription, so each subscription loads afresh, and
        // anything thrown inside call becomes onError.
        return Observable.fromCallable(new Callable<List<InspirationSnap>>() {

            @Override
            public List<InspirationSnap> call() throws Exception {
                return loadWithFallback();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    private List<InspirationSnap> loadWithFallback() {
        List<InspirationSnap> snaps;
        try {
            snaps = repo.fetchRemoteSnaps();
            if (snaps == null) {
                // A null list is turned into an exception so it falls back to the cache, the same
                // as a network failure.
                throw new Exception();
            }
        } catch (Exception e) {
            try {
                snaps = repo.loadCachedSnaps();
                if (snaps == null) {
                    throw new Exception();
                }
            } catch (Exception e1) {
                // Last resort: an exception here, or the IllegalStateException for a null result,
                // is not caught and ends the stream with an error.
                snaps = repo.loadLocalSnaps();
                if (snaps != null) {
                    return snaps;
                } else {
                    throw new IllegalStateException("Unable to load inspirations snaps from local json file.");
                }
            }
        }
        return snaps;
    }

}
