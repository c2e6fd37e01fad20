/*
 * Discards any response and maps it to a null Void, for calls whose body is not needed.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

public class ResponseToVoidMapper<T> extends EntityMapper<T, Void> {
    @Override
    Void tryToMap(T src) {
        return mapToVoid(src);
    }

    Void mapToVoid(T t) {
        return null;
    }
}
