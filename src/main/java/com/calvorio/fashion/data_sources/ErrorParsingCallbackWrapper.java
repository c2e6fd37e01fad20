package com.calvorio.fashion.data_sources;

import com.calvorio.fashion.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands a 2xx body to onSuccess and turns any other status, or a failed
 * call, into a DataSource.Error for onFailure.
 */
public abstract class ErrorParsingCallbackWrapper<T> implements Callback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(DataSource.Error error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onFailure(NetworkUtils.getErrorTypeFromStatusCode(response.code()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(NetworkUtils.getErrorTypeFromThrowable(t));
    }
}
