package io.swagger.client.model;

/**
 * The four groups of complementing products. Gson model: the field names are the JSON keys.
 */
public class ComplementingContainer {

  private ProductsContainer matchIt;
  private ProductsContainer clashIt;
  private ProductsContainer beBold;
  private ProductsContainer mixItUp;

  public ProductsContainer getMatchIt() {
    return matchIt;
  }

  public ProductsContainer getClashIt() {
    return clashIt;
  }

  public ProductsContainer getBeBold() {
    return beBold;
  }

  public ProductsContainer getMixItUp() {
    return mixItUp;
  }
}
