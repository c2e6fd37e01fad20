/*
 * Formats a price using the number style of the preferred locale but the symbol of the price's own
 * currency. The locale decides separators and symbol placement, while the code decides the
 * currency.
 */
package com.calvorio.fashion.utils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class ProductUtils {
    private static Currency defaultCurrency = Currency.getInstance("GBP");

    public static String formatPrice(float priceAmount, String priceCurrencyCode, Locale preferredLocale) {
        final Currency currency = getCurrency(priceCurrencyCode);

        NumberFormat formatter = NumberFormat.getCurrencyInstance(preferredLocale);
        formatter.setCurrency(currency);
        return formatter.format(priceAmount);
    }

    public static Currency getCurrency(String currencyCode) {
        Currency currency;
        try {
            // The code is upper-cased first, so "eur" is accepted. Any code that Currency does not
            // recognise falls back to pounds sterling.
            currency = Currency.getInstance(currencyCode.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            currency = defaultCurrency;
        }
        return currency;
    }
}
