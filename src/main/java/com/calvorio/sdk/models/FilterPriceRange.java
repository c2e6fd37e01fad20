/*
 * Immutable inclusive integer price range that Filter uses to keep products whose float price lies
 * between min and max. The constructor refuses negative bounds and a max below min, so setting min
 * equal to max selects exactly one price.
 */
package com.calvorio.sdk.models;

public class FilterPriceRange {

    private final int min;

    private final int max;

    public FilterPriceRange(int min, int max) {
        validate(min, max);
        this.min = min;
        this.max = max;
    }

    private void validate(int min, int max) {
        if(min < 0 || max < 0) {
            throw new IllegalArgumentException("Price must be greater than or equal to 0.");
        }

        if(max < min) {
            // A reversed range throws IllegalStateException while a negative bound throws
            // IllegalArgumentException, so code guarding construction must handle both types.
            throw new IllegalStateException("maxPrice must be greater than or equal to minPrice.");
        }
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public boolean contains(float price) {
        // The integer bounds are widened to float: with min 5 and max 10, a price of 9.99f passes
        // and 10.01f does not.
        return(price >= min && price <= max);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FilterPriceRange that = (FilterPriceRange) o;

        if (min != that.min) {
            return false;
        } else if (max != that.max) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = min;
        result = 31 * result + max;
        return result;
    }
}
