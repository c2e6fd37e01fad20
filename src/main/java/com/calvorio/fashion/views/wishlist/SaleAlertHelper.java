/*
 * Decides whether the wish list's sale alert should be offered. It is offered only when a user is
 * logged in, that user's price alarm is off, and the alert has not been dismissed in preferences.
 */
package com.calvorio.fashion.views.wishlist;

import com.calvorio.fashion.utils.Preferences;
import com.calvorio.fashion.views.user.UserManager;

public class SaleAlertHelper {

    private final UserManager userManager;
    private final Preferences preferences;

    public SaleAlertHelper(UserManager userManager, Preferences preferences) {
        this.userManager = userManager;
        this.preferences = preferences;
    }

    public boolean shouldShowSaleAlert() {
        // Short-circuit order matters: getUser() is called only after isUserLoggedIn() returns
        // true.
        return userManager.isUserLoggedIn() && !userManager.getUser().isPriceAlarmEnabled() && !preferences.hasSaleAlertBeenDismissed();
    }
}
