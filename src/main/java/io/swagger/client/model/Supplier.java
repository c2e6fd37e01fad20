package io.swagger.client.model;

/**
 * A supplier (brand shop). Gson model: the field names are the JSON keys.
 */
public class Supplier {

  private Integer id;
  private String name;
  private String department;
  private String logo;
  private String url;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDepartment() {
    return department;
  }

  public String getLogo() {
    return logo;
  }

  public String getUrl() {
    return url;
  }
}
