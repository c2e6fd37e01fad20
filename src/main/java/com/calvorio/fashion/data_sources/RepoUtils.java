/*
 * Wraps a Retrofit Call in an RxJava 1 Observable that runs the call synchronously on the io
 * scheduler when subscribed and emits either a single body followed by completion, or an error.
 */
package com.calvorio.fashion.data_sources;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RepoUtils {

    public static <T> Observable<T> createObservable(final Call<T> call) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                executeAndNotify(subscriber);
            }

            public void executeAndNotify(Subscriber<? super T> subscriber) {
                try {
                    // Runs on the subscribing io thread; a Retrofit Call can execute only once, so
                    // subscribing twice to the same Observable fails.
                    Response<T> response = call.execute();

                    if (response.isSuccessful()) {
                        subscriber.onNext(response.body());
                        subscriber.onCompleted();
                    } else {
                        // Any status outside 2xx, server errors included, is reported as
                        // ClientSideException.
                        subscriber.onError(new RepoErrors.ClientSideException());
                    }
                } catch (IOException e) {
                    // A timeout becomes ConnectionTimeoutException and any other I/O failure
                    // NoNetworkException.
                    subscriber.onError(RepoErrors.mapFromRetrofitException(e));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

}
