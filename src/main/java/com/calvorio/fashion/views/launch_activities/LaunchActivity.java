/*
 * Base launch activity that reports app-open tracking when it is created. Each creation sends the
 * AppsFlyer tracking call. Only on a fresh start, with no saved state, does it send two AdWords
 * conversion reports and then the launch event that each subclass defines through
 * trackAppLaunchEvent.
 */
package com.calvorio.fashion.views.launch_activities;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

public abstract class LaunchActivity extends TabNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the tab navigation set up by TabNavigationActivity already
        // exists when tracking fires.
        createFragNavController(savedInstanceState);

    }

    /**
     * Despite its name, this method only sends tracking; it builds no navigation controller.
     */
    private void createFragNavController(Bundle savedInstanceState){

        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_KEY");
        AppsFlyerLib.sendTracking(getApplicationContext());
        AppsFlyerLib.setDeviceTrackingDisabled(false);

        //Google adwords conversion tracking, only on a fresh start
        if (savedInstanceState==null) {

            AdWordsConversionReporter.reportWithConversionId(getApplicationContext(),
                    "YOUR_ADWORDS_CONVERSION_ID",
                    "YOUR_ADWORDS_CONVERSION_LABEL_1",
                    "0.00", false);

            // Uses the same conversion id as the first report; the two differ only in label and in
            // the final boolean argument.
            AdWordsConversionReporter.reportWithConversionId(getApplicationContext(),
                    "YOUR_ADWORDS_CONVERSION_ID",
                    "YOUR_ADWORDS_CONVERSION_LABEL_2",
                    "0.00", true);
            trackAppLaunchEvent();
        }
    }

    /**
     * Called at most once per fresh launch, after both conversion reports, and never when the
     * activity is restored.
     */
    protected abstract void trackAppLaunchEvent();
}
