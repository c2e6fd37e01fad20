/*
 * Turns filter selections into short labels. Each list formatter returns null when nothing is
 * chosen, the single item's name for one item and the shared multipleLabel for two or more; colour
 * uses the colour's name or null, and price builds a range with the currency symbol.
 */
package unnamed;

import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.deals.Deal;
import com.calvorio.fashion.views.filter.colours.FilterColour;

import java.util.List;

public class FilterLabelFormatter {

    private final String multipleLabel;

    private final String currencySymbol;

    public FilterLabelFormatter(String multipleLabel, String currencySymbol) {
        this.multipleLabel = multipleLabel;
        this.currencySymbol = currencySymbol;
    }

    /**
     * Returns null only when both ends are null. With symbol "$": (9.6, null) gives "$10 - $500+",
     * (null, 120.4) gives "$0 - $120".
     */
    public String formatPriceRange(Float priceStart, Float priceFinish) {
        String result = null;
        if (priceStart != null || priceFinish != null) {

            // Rounds to the nearest whole number rather than flooring, so 9.6 becomes 10; a
            // missing start counts as 0.
            int floorPriceStart = priceStart == null ? 0 : Math.round(priceStart);
            String priceStartString = String.valueOf(floorPriceStart);

            String priceFinishString = priceFinish == null
                    ? Math.round(500) + "+"
                    : String.valueOf(Math.round(priceFinish));

            result = currencySymbol + priceStartString + " - " + currencySymbol + priceFinishString;
        }
        return result;
    }

    public String formatBrandLabel(List<Brand> brands) {
        int brandCount = brands.size();
        if (brandCount == 0) {
            return null;
        } else if (brandCount == 1) {
            return brands.get(0).getName();
        } else {
            return multipleLabel;
        }
    }

    public String formatDealLabel(List<Deal> deals) {
        int dealCount = deals.size();
        if (dealCount == 0) {
            return null;
        } else if (dealCount == 1) {
            return deals.get(0).getName();
        } else {
            return multipleLabel;
        }
    }

    public String formatColourLabel(FilterColour colour) {
        return colour == null ? null : colour.getName();
    }

    /**
     * Same rule as brands and deals: empty gives null, one gives its name, more gives
     * multipleLabel.
     */
    public String formatCategoryLabel(List<ProductCategory> categories) {
        if (categories.isEmpty()) {
            return null;
        } else {
            if (categories.size() > 1) {
                return multipleLabel;
            } else {
                ProductCategory category = categories.get(0);
                return category.getCategoryName();
            }
        }
    }
}
