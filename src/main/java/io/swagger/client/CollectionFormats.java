/*
 * Wraps a list of strings so that toString joins them with commas, the form Retrofit sends as the
 * query value.
 */
package io.swagger.client;

import java.util.Arrays;
import java.util.List;

/**
 * Query values that carry several items; Retrofit sends a parameter's toString().
 */
public class CollectionFormats {

  /**
   * Items joined with commas.
   */
  public static class CSVParams {

    protected List<String> params;

    public CSVParams(List<String> params) {
      this.params = params;
    }

    public CSVParams(String... params) {
      // Arrays.asList gives a fixed-size list backed by the varargs array.
      this.params = Arrays.asList(params);
    }

    public List<String> getParams() {
      return params;
    }

    @Override
    public String toString() {
      StringBuilder joined = new StringBuilder();
      for (String param : params) {
        // This checks the built text, not the item index, so leading empty items add no comma:
        // ("", "a") gives "a".
        if (joined.length() > 0) {
          joined.append(',');
        }
        joined.append(param);
      }
      return joined.toString();
    }
  }
}
