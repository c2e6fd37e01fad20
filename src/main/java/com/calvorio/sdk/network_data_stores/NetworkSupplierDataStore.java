/*
 * Loads supplier data for a department from SuppliersApi: the plain and onboarding supplier lists,
 * and tags paired with the suppliers compatible with them. getSuppliers and getOnboardingSuppliers
 * build the same SuppliersGET and differ only in the boolean they pass. Both decode through the
 * shared SuppliersMapper.
 */
package com.calvorio.sdk.network_data_stores;

import com.calvorio.sdk.data_stores.SuppliersDataStore;
import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.models.Supplier;
import com.calvorio.sdk.models.Tag;
import com.calvorio.sdk.network_data_stores.api_wrappers.SuppliersGET;
import com.calvorio.sdk.network_data_stores.api_wrappers.SuppliersTagsGET;
import com.calvorio.sdk.network_data_stores.model_mappers.SupplierTagsMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.SuppliersMapper;

import io.swagger.client.api.SuppliersApi;

import java.util.List;
import java.util.Map;

import rx.Observable;

import unnamed.NetworkAPICall;

public class NetworkSupplierDataStore implements SuppliersDataStore {

  private final SuppliersApi suppliersApi;
  private final SuppliersMapper suppliersMapper;
  private final SupplierTagsMapper supplierTagsMapper;

  public NetworkSupplierDataStore(
      SuppliersApi suppliersApi,
      SuppliersMapper suppliersMapper,
      SupplierTagsMapper supplierTagsMapper)
  {
    this.suppliersApi = suppliersApi;
    this.suppliersMapper = suppliersMapper;
    this.supplierTagsMapper = supplierTagsMapper;
  }

  @Override
  public Observable<List<Supplier>> getSuppliers(final Department department) {
    final boolean isOnboarding = false;
    // List here names the SuppliersGET request wrapper. Passing isOnboarding as false selects the
    // regular supplier request.
    final SuppliersGET List = new SuppliersGET(suppliersApi, department, isOnboarding);

    return new NetworkAPICall<>(List, suppliersMapper).toObservable();
  }

  @Override
  public Observable<Map<Tag, List<Supplier>>> getTagsWithCompatibleSuppliers(Department department) {
    final SuppliersTagsGET List = new SuppliersTagsGET(suppliersApi, department);

    // SupplierTagsMapper turns the response into a map keyed by Tag, with each entry holding a
    // list of suppliers.
    return new NetworkAPICall<>(List, supplierTagsMapper).toObservable();
  }

  @Override
  public Observable<List<Supplier>> getOnboardingSuppliers(Department department) {
    final boolean isOnboarding = true;
    // This is the same request as in getSuppliers, with isOnboarding set to true.
    final SuppliersGET List = new SuppliersGET(suppliersApi, department, isOnboarding);

    return new NetworkAPICall<>(List, suppliersMapper).toObservable();
  }
}
