/*
 * Maps a favourites list response to domain suppliers by passing its data list straight to
 * SuppliersMapper.mapSupplierList. Each supplier's department must therefore parse, or the whole
 * list fails.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import com.calvorio.sdk.models.Supplier;

import io.swagger.client.model.FavouritesListResponse;

import java.util.List;

public class FavouriteSuppliersMapper extends EntityMapper<FavouritesListResponse, List<Supplier>> {

    private final SuppliersMapper suppliersMapper;

    public FavouriteSuppliersMapper(SuppliersMapper suppliersMapper) {
        this.suppliersMapper = suppliersMapper;
    }

    @Override
    List<Supplier> tryToMap(FavouritesListResponse src) {
        return mapFavouriteSuppliers(src);
    }

    List<Supplier> mapFavouriteSuppliers(FavouritesListResponse favouritesListResponse) {
        // No extra handling of an empty list is done here; an empty input list just produces an
        // empty result.
        List<io.swagger.client.model.Supplier> supplierResponses = favouritesListResponse.getData();
        return suppliersMapper.mapSupplierList(supplierResponses);
    }
}
