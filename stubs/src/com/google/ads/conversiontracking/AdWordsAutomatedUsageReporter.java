// Stand-in for the AdWords automated usage reporting
// (com.google.ads.conversiontracking.AdWordsAutomatedUsageReporter), which no registry serves: logs
// the conversion id it is given; it sends nothing.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsAutomatedUsageReporter {

    private AdWordsAutomatedUsageReporter() {
    }

    public static void enableAutomatedUsageReporting(Context context, String conversionId) {
        Log.d("AdWordsUsage", "automated usage reporting on for " + conversionId);
    }
}
