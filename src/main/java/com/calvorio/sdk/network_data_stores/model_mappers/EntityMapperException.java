/*
 * Checked exception that carries the original failure raised while mapping an entity.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

public class EntityMapperException extends Exception {
    public EntityMapperException(Throwable cause) {
        super(cause);
    }
}
