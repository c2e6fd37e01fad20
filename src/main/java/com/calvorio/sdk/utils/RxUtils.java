/*
 * Adapts a Retrofit call into an Observable that runs the call synchronously on the io scheduler
 * each time it is subscribed.
 */
package com.calvorio.sdk.utils;

import com.calvorio.sdk.network_data_stores.api_wrappers.ClientSideException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RxUtils {

    public static <T> Observable<T> createObservable(final Call<T> request) {
        return Observable.create(new Observable.OnSubscribe<T>() {

            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    // A Call can run only once, so each subscription executes a fresh clone of it.
                    Response<T> response = request.clone().execute();
                    // A non-2xx reply emits ClientSideException and no item; a successful reply
                    // emits the body and then completes.
                    if (response.isSuccessful()) {
                        subscriber.onNext(response.body());
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new ClientSideException());
                    }
                } catch (IOException e) {
                    // Transport failures pass through as the raw IOException, which
                    // ErrorUtils.isNetworkException recognises.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
