/*
 * Holds one product's catalogue data in final fields that the constructor sets once, so an
 * instance never changes after it is built. Getters expose the department, id, name, supplier id,
 * price and category id.
 */
package com.calvorio.sdk.models;

/**
 * Immutable product of a department, as the SDK hands it out.
 */
public class Product {

    private final Department department;
    private final int id;
    private final String name;
    private final String brand;
    private final String supplier;
    private final int supplierId;
    private final String imageUrl;
    private final String url;
    private final String purchaseUrl;
    private final String currency;
    /**
     * price and rrp are floats, so amounts such as 0.1 are stored inexactly; compare them with a
     * tolerance rather than with ==.
     */
    private final float price;
    private final float rrp;
    private final int categoryId;

    /**
     * Takes every field by position with no checks: nulls are kept as null, and supplier,
     * supplierId and categoryId are stored without testing that they agree.
     */
    public Product(Department department, int id, String name, String brand, String supplier,
                   int supplierId, String imageUrl, String url, String purchaseUrl, String currency,
                   float price, float rrp, int categoryId) {
        this.department = department;
        this.id = id;
        this.name = name;
        this.brand = brand;
        this.supplier = supplier;
        this.supplierId = supplierId;
        this.imageUrl = imageUrl;
        this.url = url;
        this.purchaseUrl = purchaseUrl;
        this.currency = currency;
        this.price = price;
        this.rrp = rrp;
        this.categoryId = categoryId;
    }

    public Department getDepartment() {
        return department;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public float getPrice() {
        return price;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
