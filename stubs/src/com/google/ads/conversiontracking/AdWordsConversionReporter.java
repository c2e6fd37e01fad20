// Stand-in for the AdWords conversion tracking SDK
// (com.google.ads.conversiontracking.AdWordsConversionReporter), which no registry serves: logs the
// conversions it is given; it sends nothing.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {

    private AdWordsConversionReporter() {
    }

    public static void reportWithConversionId(Context context, String conversionId, String label,
                                              String value, boolean isRepeatable) {
        Log.d("AdWordsConversion", conversionId + "/" + label + " value " + value
                + (isRepeatable ? " repeatable" : " once"));
    }

    public static void reportWithConversionId(Context context, String conversionId, String label,
                                              String value, String currencyCode, boolean isRepeatable) {
        Log.d("AdWordsConversion", conversionId + "/" + label + " value " + value + " " + currencyCode
                + (isRepeatable ? " repeatable" : " once"));
    }
}
