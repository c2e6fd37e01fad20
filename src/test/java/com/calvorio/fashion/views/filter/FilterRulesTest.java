/*
 * Unit checks on the filter drawer's rules, with no server involved. FilterManager counts changed
 * sections, but only those its screen offers. FilterLabelFormatter names a single brand or deal,
 * collapses several into one shared word and rounds price bounds into a range label.
 * PriceRangeFilter treats a range at either end as no bound. PriceRangeSelector reports
 * Integer.MAX_VALUE and adds a plus sign when the upper thumb sits at its maximum.
 */
package com.calvorio.fashion.views.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.deals.Deal;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.filter.price.PriceRangeFilter;

import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.filter.price.PriceRangeSelector;

import io.apptik.widget.MultiSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import unnamed.FilterLabelFormatter;

/** The rules the filter drawer rests on: counting, chip labels, price bounds. */
@RunWith(RobolectricTestRunner.class)
public class FilterRulesTest {

    /**
     * A filter with no choices beyond gender. Every comparison treats this as the unchanged state.
     */
    private final ProductFilter base = new ProductFilter.Builder(User.Gender.FEMALE).build();
    private final Brand hollis = new Brand(1, "Hollis & Vane", null);
    private final Brand marlow = new Brand(2, "Marlow Street", null);

    @Test
    public void countsChangedSectionsTheScreenOffers() {
        ProductFilter changed = new ProductFilter.Builder(base)
                .brands(Arrays.asList(hollis, marlow))
                .minMaxPrice(10f, 20f)
                .deals(Collections.singletonList(new Deal(1, "Free delivery")))
                .build();

        FilterManager browse = FilterManager.createBrowseFilterManager(base);
        assertEquals(0, browse.getFilterCount());
        browse.setFilter(changed);
        // Brands, price and deals each count once, even though two brands are chosen, which gives
        // 3.
        assertEquals(3, browse.getFilterCount());

        // A brand's screen offers neither brands nor deals.
        FilterManager brand = FilterManager.createBrandBrowseFilterManager(base);
        brand.setFilter(changed);
        // This screen counts only the price section, so the same changes give 1.
        assertEquals(1, brand.getFilterCount());
    }

    @Test
    public void labelsNameOneChoiceAndCollapseMore() {
        // The arguments are the word shown for several choices and the currency symbol.
        FilterLabelFormatter labels = new FilterLabelFormatter("Multiple", "£");
        // No choice gives no label at all, rather than an empty string.
        assertNull(labels.formatBrandLabel(Collections.<Brand>emptyList()));
        assertEquals("Hollis & Vane", labels.formatBrandLabel(Collections.singletonList(hollis)));
        assertEquals("Multiple", labels.formatBrandLabel(Arrays.asList(hollis, marlow)));
        assertEquals("Free delivery", labels.formatDealLabel(Collections.singletonList(new Deal(1, "Free delivery"))));
        assertNull(labels.formatPriceRange(null, null));
        // A null lower bound shows as £0, and 49.6 rounds to £50.
        assertEquals("£0 - £50", labels.formatPriceRange(null, 49.6f));
        // 9.5 rounds to £10, and a null upper bound shows as the £500+ top.
        assertEquals("£10 - £500+", labels.formatPriceRange(9.5f, null));
    }

    @Test
    public void priceRangeAtItsEndsSetsNoBound() {
        PriceRangeFilter range = new PriceRangeFilter();
        range.syncWithFilter(base);
        assertFalse(range.hasChanged(base));

        // The upper end at MAX_PRICE means no limit, so only the minimum of 20 is applied.
        range.onPriceRangeUpdated(20, PriceRangeFilter.MAX_PRICE);
        assertTrue(range.hasChanged(base));
        ProductFilter.Builder builder = new ProductFilter.Builder(base);
        range.applyChanges(builder);
        ProductFilter filter = builder.build();
        assertEquals(Float.valueOf(20f), filter.getMinPrice());
        assertNull(filter.getMaxPrice());

        // Applying to the same builder again replaces both bounds, so the earlier minimum of 20
        // becomes null.
        range.onPriceRangeUpdated(PriceRangeFilter.MIN_PRICE, 80);
        range.applyChanges(builder);
        assertNull(builder.build().getMinPrice());
        assertEquals(Float.valueOf(80f), builder.build().getMaxPrice());
    }

    @Test
    public void sliderAtTheTopSendsNoUpperLimit() {
        PriceRangeSelector selector = new PriceRangeSelector(RuntimeEnvironment.getApplication());
        final int[] sent = new int[2];
        // The lambda keeps only the last min and max it received.
        selector.setOnPriceRangeChangedListener((min, max) -> {
            sent[0] = min;
            sent[1] = max;
        });
        MultiSlider slider = selector.findViewById(R.id.price_control_range_seek_bar);
        TextView high = selector.findViewById(R.id.price_control_high_text_view);

        // 250 is below the top, so a real upper limit is sent and no plus sign is shown.
        slider.getThumb(1).setValue(250);
        assertTrue(sent[1] < PriceRangeSelector.MAX_PRICE);
        assertFalse(high.getText().toString().endsWith("+"));

        slider.getThumb(1).setValue(PriceRangeSelector.MAX_PRICE);
        // At the top the selector sends Integer.MAX_VALUE as its "no upper limit" value and labels
        // the high end with a plus.
        assertEquals(Integer.MAX_VALUE, sent[1]);
        assertEquals("£500+", high.getText().toString());
    }
}
