/*
 * Starts a StandInServer and builds a SnapSDK whose Retrofit client uses the server's base URL. It
 * then blocks on each call with toBlocking().single() and prints the suppliers, the
 * super-categories and the products for the women's department. The server is stopped after all
 * three calls.
 */
package com.calvorio.sdk;

import com.calvorio.sdk.models.BrowseFilter;
import com.calvorio.sdk.models.Category;
import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.models.Product;
import com.calvorio.sdk.models.Supplier;
import com.calvorio.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * README example (not part of the test run): builds a SnapSDK pointed at the stand-in server and
 * prints what three calls return. Run: mvn -B -o test -Dtest=SnapSDKExample
 */
@RunWith(RobolectricTestRunner.class)
public class SnapSDKExample {

    @Test
    public void printWhatThreeCallsReturn() {
        // The server is started with 0, and its actual address is read back from baseUrl() for
        // both the SDK and the printout.
        StandInServer server = StandInServer.start(0);
        SnapSDK sdk = new SnapSDK(new DataStoreFactory(
                new RetrofitManager.Builder().baseUrl(server.baseUrl()).build()));

        System.out.println("Server: " + server.baseUrl());
        // single() blocks until the observable completes and requires exactly one emitted list,
        // throwing if there is none or more than one.
        for (Supplier supplier : sdk.getSuppliers(Department.WOMEN).toBlocking().single()) {
            System.out.println("supplier " + supplier.getId() + ": " + supplier.getName());
        }
        for (Category category : sdk.getSuperCategories(Department.WOMEN).toBlocking().single()) {
            System.out.println("category " + category.getId() + ": " + category.getName());
        }
        // The filter holds only the department. The 0 is passed to getProducts as given.
        for (Product product : sdk.getProducts(new BrowseFilter.Builder(Department.WOMEN).build(), 0)
                .toBlocking().single()) {
            System.out.println("product " + product.getId() + ": " + product.getName() + ", " + product.getPrice());
        }
        server.stop();
    }
}
