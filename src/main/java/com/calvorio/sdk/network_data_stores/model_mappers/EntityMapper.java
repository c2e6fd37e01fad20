/*
 * Base for the mappers: map calls tryToMap and rethrows any Exception it raises as an
 * EntityMapperException.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

public abstract class EntityMapper<S, T> {

    public T map(S src) throws EntityMapperException {
        try {
            return tryToMap(src);
        } catch (Exception e) {
            throw new EntityMapperException(e);
        }
    }

    abstract T tryToMap(S src);
}
