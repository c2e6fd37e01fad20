/*
 * Wraps the price-alarm SwitchCompat so its starting state is set without firing the change
 * listener, while later changes do reach it.
 */
package com.calvorio.fashion.views.user.profile;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

public class PriceAlarmToggle {

    private final SwitchCompat toggle;
    private final boolean initialChecked;
    private final CompoundButton.OnCheckedChangeListener checkedListener;

    public PriceAlarmToggle(SwitchCompat toggle, boolean initialChecked,
                            CompoundButton.OnCheckedChangeListener checkedListener) {
        this.toggle = toggle;
        this.initialChecked = initialChecked;
        this.checkedListener = checkedListener;
        setCheckedSilently(this.toggle, this.initialChecked);
    }

    /**
     * Detaching the listener around setChecked keeps the initial value from being reported as a
     * toggle; it is reattached for all later changes.
     */
    private void setCheckedSilently(SwitchCompat toggle, boolean checked) {
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(checked);
        toggle.setOnCheckedChangeListener(checkedListener);
    }

    public boolean isChecked() {
        return toggle.isChecked();
    }

    /**
     * Unlike construction, this goes through the attached listener, so resetting to a different
     * state is reported.
     */
    public void reset() {
        toggle.setChecked(initialChecked);
    }

    public void setEnabled(boolean connected) {
        toggle.setEnabled(connected);
    }
}
