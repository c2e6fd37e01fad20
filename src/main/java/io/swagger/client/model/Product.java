/*
 * Holds one product as Gson fills it from the server's JSON. The fields are private, with getters
 * and no setters, so only deserialization sets them. Every field is a boxed type, so any key
 * missing from the JSON leaves its getter returning null, and callers must check before unboxing
 * price or an id.
 */
package io.swagger.client.model;

/**
 * A product as the server sends it. Gson model: the field names are the JSON keys.
 */
public class Product {

  private Integer id;
  private String department;
  private String name;
  private String brand;
  /**
   * The supplier's name as text, sent alongside its numeric supplierId.
   */
  private String supplier;
  private Integer supplierId;
  private String image;
  private String url;
  private String purchaseUrl;
  private String currency;
  private Float price;
  private Float rrp;
  private Integer categoryId;
  /**
   * A nested object; it stays null when the JSON has no status key.
   */
  private ProductStatus status;

  public Integer getId() {
    return id;
  }

  public String getDepartment() {
    return department;
  }

  public String getName() {
    return name;
  }

  public String getBrand() {
    return brand;
  }

  public String getSupplier() {
    return supplier;
  }

  public Integer getSupplierId() {
    return supplierId;
  }

  public String getImage() {
    return image;
  }

  public String getUrl() {
    return url;
  }

  public String getPurchaseUrl() {
    return purchaseUrl;
  }

  public String getCurrency() {
    return currency;
  }

  public Float getPrice() {
    return price;
  }

  public Float getRrp() {
    return rrp;
  }

  public Integer getCategoryId() {
    return categoryId;
  }

  public ProductStatus getStatus() {
    return status;
  }
}
