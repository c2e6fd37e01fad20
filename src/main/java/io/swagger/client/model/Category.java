package io.swagger.client.model;

/**
 * A subcategory. Gson model: the field names are the JSON keys.
 */
public class Category {

  private Integer id;
  private String shortName;

  public Integer getId() {
    return id;
  }

  public String getShortName() {
    return shortName;
  }
}
