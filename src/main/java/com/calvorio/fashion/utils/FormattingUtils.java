/*
 * Builds the display price for a product, formatted in the product's currency code and the
 * device's default locale; a discounted product shows both its recommended and sale prices as
 * styled text.
 */
package com.calvorio.fashion.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;

import java.util.Locale;

public class FormattingUtils {
    public static CharSequence getPriceString(Context context, ProductDetail productDetail) {
        CharSequence priceString;

        if (productDetail.isDiscounted()) {

            String rrpPrice = ProductUtils.formatPrice(productDetail.getRRP(),
                    productDetail.getCurrencyCode(),
                    Locale.getDefault());

            String price = ProductUtils.formatPrice(productDetail.getPrice(),
                    productDetail.getCurrencyCode(),
                    Locale.getDefault());

            // The recommended price comes first, struck through in grey, then the sale price in
            // red. For example, "$50.00 $35.00" strikes and greys characters 0 to 6 and colours 7
            // to 13 red, the red start being the total length 13 minus the price length 6.
            priceString = new SpannableString(rrpPrice + " " + price);

            SpannableString ss = ((SpannableString)priceString);
            ss.setSpan(new StrikethroughSpan(), 0, rrpPrice.length(), 0);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.snap_grey)), 0, rrpPrice.length(), 0);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.snap_red)), ss.length()-price.length(), ss.length(), 0);
        } else {
            // A product without a discount gets a plain String with no spans.
            priceString = ProductUtils.formatPrice(productDetail.getPrice(),
                    productDetail.getCurrencyCode(),
                    Locale.getDefault());
        }



        return priceString;
    }
}
