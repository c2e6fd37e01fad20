package com.calvorio.fashion.views.navigation;

/**
 * A listener that consumes Android back button press events.
 */
public interface OnBackButtonPressedListener {

    /**
     * Notify the listener that a back button press just occurred.
     *
     * @return true if the back button press was handled, false to let the event bubble up
     */
    boolean handleBackPressed();

}
