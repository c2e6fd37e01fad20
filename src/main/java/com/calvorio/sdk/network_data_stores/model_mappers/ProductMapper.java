/*
 * Converts API product models to domain products, with DepartmentMapper turning the department
 * string into the enum.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import com.calvorio.sdk.models.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductMapper {
    private final DepartmentMapper departmentMapper;

    public ProductMapper(DepartmentMapper departmentMapper) {
        this.departmentMapper = departmentMapper;
    }

    /**
     * Every field except department is passed through untouched. An unrecognised department throws
     * IllegalArgumentException, so the product cannot be mapped.
     */
    Product mapProduct(io.swagger.client.model.Product productJson) {
        return new Product(
                departmentMapper.parseDepartment(productJson.getDepartment()),
                productJson.getId(),
                productJson.getName(),
                productJson.getBrand(),
                productJson.getSupplier(),
                productJson.getSupplierId(),
                productJson.getImage(),
                productJson.getUrl(),
                productJson.getPurchaseUrl(),
                productJson.getCurrency(),
                productJson.getPrice(),
                productJson.getRrp(),
                productJson.getCategoryId()
        );
    }

    /**
     * The output keeps input order, one product per entry. A single bad entry aborts the whole
     * list, and a null list throws.
     */
    List<Product> mapProducts(List<io.swagger.client.model.Product> productJson) {
        List<Product> mappedProducts = new ArrayList<>();
        for (io.swagger.client.model.Product product : productJson) {
            mappedProducts.add(mapProduct(product));
        }
        return mappedProducts;
    }
}
