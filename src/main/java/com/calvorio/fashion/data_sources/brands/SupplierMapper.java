/*
 * Converts generated Supplier models into the app's Brand model, one brand per supplier.
 */
package com.calvorio.fashion.data_sources.brands;

import com.calvorio.fashion.data_sources.models.Brand;

import io.swagger.client.model.Supplier;

import java.util.ArrayList;
import java.util.List;

public class SupplierMapper {

    public static Brand getBrand(Supplier supplier) {
        // The id is narrowed to int with intValue; the name and logo are copied as they are.
        return new Brand(supplier.getId().intValue(), supplier.getName(), supplier.getLogo());
    }

    public static List<Brand> getBrands(List<Supplier> suppliers) {
        // Presized to the supplier count and keeps the input order; a null list throws
        // NullPointerException.
        List<Brand> brands = new ArrayList<>(suppliers.size());

        for (Supplier supplier : suppliers) {
            Brand brand = SupplierMapper.getBrand(supplier);

            brands.add(brand);
        }

        return brands;
    }

}
