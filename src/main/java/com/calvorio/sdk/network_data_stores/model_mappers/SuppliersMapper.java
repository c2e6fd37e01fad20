/*
 * Converts API supplier models to domain suppliers, either from a supplier response's data or from
 * a bare list used by other mappers.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import com.calvorio.sdk.models.Supplier;

import io.swagger.client.model.SupplierResponse;

import java.util.ArrayList;
import java.util.List;

public class SuppliersMapper extends EntityMapper<SupplierResponse, List<Supplier>> {

    private final DepartmentMapper departmentMapper;

    public SuppliersMapper(DepartmentMapper departmentMapper) {
        this.departmentMapper = departmentMapper;
    }

    @Override
    List<Supplier> tryToMap(SupplierResponse src) {
        return mapSuppliers(src);
    }

    List<Supplier> mapSuppliers(SupplierResponse supplierResponse) {
        List<io.swagger.client.model.Supplier> suppliers = supplierResponse.getData();
        return mapSupplierList(suppliers);
    }

    /**
     * Input order is preserved, one supplier per entry. One unparseable department or a null list
     * aborts the whole call.
     */
    List<Supplier> mapSupplierList(List<io.swagger.client.model.Supplier> suppliers) {
        List<Supplier> mappedSuppliers = new ArrayList<>();
        for (io.swagger.client.model.Supplier supplier : suppliers) {
            mappedSuppliers.add(mapSupplier(supplier));
        }
        return mappedSuppliers;
    }

    Supplier mapSupplier(io.swagger.client.model.Supplier supplier) {
        // Id, name, logo and url are passed through unchanged. Only the department is converted,
        // and it throws on anything other than men or women.
        return new Supplier(supplier.getId(), supplier.getName(),
                departmentMapper.parseDepartment(supplier.getDepartment()),
                supplier.getLogo(), supplier.getUrl()
        );
    }
}
