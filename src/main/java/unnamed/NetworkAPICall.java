package unnamed;

import com.calvorio.sdk.network_data_stores.api_wrappers.ApiWrapper;
import com.calvorio.sdk.network_data_stores.model_mappers.EntityMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.EntityMapperException;

import rx.Observable;
import rx.functions.Func1;

/**
 * Runs a request wrapper and maps each response with the given mapper; a mapping failure reaches
 * the subscriber as an EntityMapperException error.
 */
public class NetworkAPICall<S, T> {

    private final ApiWrapper<S> apiWrapper;
    private final EntityMapper<S, T> entityMapper;

    public NetworkAPICall(ApiWrapper<S> apiWrapper, EntityMapper<S, T> entityMapper) {
        this.apiWrapper = apiWrapper;
        this.entityMapper = entityMapper;
    }

    public Observable<T> toObservable() {
        return apiWrapper.getObservable().flatMap(new Func1<S, Observable<T>>() {
            @Override
            public Observable<T> call(S response) {
                try {
                    return Observable.just(entityMapper.map(response));
                } catch (EntityMapperException e) {
                    return Observable.error(e);
                }
            }
        });
    }
}
