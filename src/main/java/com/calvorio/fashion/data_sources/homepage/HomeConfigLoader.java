package com.calvorio.fashion.data_sources.homepage;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the home config from the network, falling back to the local cache and then to the
 * bundled asset when loading fails.
 */
public class HomeConfigLoader {

    private final HomeConfigRepo repo;

    public HomeConfigLoader(HomeConfigRepo repo) {
        this.repo = repo;
    }

    public Observable<HomeConfig> getHomeConfig() {
        return Observable.fromCallable(new Callable<HomeConfig>() {
            @Override
            public HomeConfig call() throws Exception {
                return loadWithFallback();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    HomeConfig loadWithFallback() {
        try {
            return repo.fetchRemoteConfig();
        } catch (Exception e) {
            try {
                return repo.loadCachedConfig();
            } catch (Exception e1) {
                return repo.loadLocalConfig();
            }
        }
    }
}
