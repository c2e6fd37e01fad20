/*
 * Builds a map from each supplier tag to its mapped suppliers, using SuppliersMapper for each
 * tag's list.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import com.calvorio.sdk.models.Supplier;
import com.calvorio.sdk.models.Tag;

import io.swagger.client.model.SupplierTag;
import io.swagger.client.model.SupplierTagResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplierTagsMapper extends EntityMapper<SupplierTagResponse, Map<Tag, List<Supplier>>> {

    private final SuppliersMapper suppliersMapper;

    public SupplierTagsMapper(SuppliersMapper suppliersMapper) {
        this.suppliersMapper = suppliersMapper;
    }

    @Override
    Map<Tag, List<Supplier>> tryToMap(SupplierTagResponse src) {
        return mapSupplierTags(src);
    }

    Map<Tag, List<Supplier>> mapSupplierTags(SupplierTagResponse tagResponse) {
        List<SupplierTag> tagData = tagResponse.getData();
        Map<Tag, List<Supplier>> tagSuppliers = new HashMap<>();
        for (SupplierTag supplierTag : tagData) {
            // If two entries resolve to an equal Tag, put keeps only the later list. The HashMap
            // keeps no particular key order.
            tagSuppliers.put(mapTag(supplierTag), mapTagSuppliers(supplierTag));
        }
        return tagSuppliers;
    }

    private List<Supplier> mapTagSuppliers(SupplierTag tag) {
        return suppliersMapper.mapSupplierList(tag.getSuppliers());
    }

    private Tag mapTag(SupplierTag tag) {
        // The Tag comes from Tag.getTag with the entry's id; how unknown ids are handled is
        // decided there.
        return Tag.getTag(tag.getId());
    }
}
