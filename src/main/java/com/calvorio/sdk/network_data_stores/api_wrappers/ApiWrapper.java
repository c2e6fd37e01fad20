/*
 * Contract shared by every request wrapper: expose the request as an Observable of its response
 * type.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import rx.Observable;

public interface ApiWrapper<S> {
    public Observable<S> getObservable();
}
