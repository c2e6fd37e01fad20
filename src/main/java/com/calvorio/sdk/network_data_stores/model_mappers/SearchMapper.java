/*
 * Merges a map's product lists into one list, in the order the map iterates its values.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import io.swagger.client.model.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchMapper {
    List<Product> flattenProducts(Map<?, List<Product>> products) {
        List<Product> flattened = new ArrayList<>();
        for (List<Product> categorised : products.values()) {
            // A null value list would throw here. Duplicate products across keys are kept.
            flattened.addAll(categorised);
        }
        return flattened;
    }
}
