/*
 * Reads and writes one flag, whether the sale alert was dismissed, in the private
 * "snap_preferences" shared-preferences file. The flag reads false until setSaleAlertDismissed
 * stores a value.
 */
package com.calvorio.fashion.utils;

import android.content.Context;

public class Preferences {

    private final Context context;

    public Preferences(Context context) {
        this.context = context;
    }

    public boolean hasSaleAlertBeenDismissed() {
        return context.getSharedPreferences("snap_preferences", Context.MODE_PRIVATE)
                .getBoolean("has_sale_alert_been_dismissed", false);
    }

    public void setSaleAlertDismissed(boolean dismissed) {
        context.getSharedPreferences("snap_preferences", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("has_sale_alert_been_dismissed", dismissed)
                .apply();
    }
}
