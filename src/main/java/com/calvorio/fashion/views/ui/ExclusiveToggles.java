/*
 * Pairs two toggle buttons so that at most one stays checked: checking one unchecks the other from
 * inside its change handler. Labels, backgrounds, text colours and whether a checked toggle stays
 * tappable all come from XML attributes in init. Each handler records its side's state, clears the
 * other side and reports the newly checked side to the listener; the silent uncheck of the other
 * side is not reported. Checked states are saved and restored through a Bundle.
 */
package com.calvorio.fashion.views.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.calvorio.fashion.R;

public class ExclusiveToggles extends FrameLayout {
    private ToggleButton leftToggle, rightToggle;
    private ToggleChangedListener listener;

    private boolean leftChecked, rightChecked;

    /**
     * When false, a checked toggle is disabled, so it can only be unchecked by checking the other
     * toggle, not by tapping it.
     */
    private boolean keepEnabled;

    public interface ToggleChangedListener {
        void onLeftToggleChanged(boolean checked);
        void onRightToggleChanged(boolean checked);
    }

    public ExclusiveToggles(Context context) {
        super(context);
        init(null);
    }

    public ExclusiveToggles(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * The layout must be inflated before the toggles are looked up. Attribute indices are: 0 and 1
     * for the left and right labels, 2 and 3 for backgrounds, 4 for text colours and 5 for
     * keepEnabled, default false.
     */
    public void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_toggle_btns, this);

        leftToggle = (ToggleButton) findViewById(R.id.left_toggle);
        rightToggle = (ToggleButton) findViewById(R.id.right_toggle);

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExclusiveToggles, 0, 0);

        try {
            keepEnabled = a.getBoolean(5, false);
            setLeftToggleText(a.getString(0));
            setRightToggleText(a.getString(1));
            setLeftToggleBackground(a.getDrawable(2));
            setRightToggleBackground(a.getDrawable(3));
            // A missing colour attribute gives null, which leaves both toggles' colours as they are.
            setTextColours(a.getColorStateList(4));
        } finally {
            a.recycle();
        }

        leftChecked = false;
        rightChecked = false;

        bindListeners();
    }

    private void setTextColours(ColorStateList colours) {
        if (colours == null)
            return;
        leftToggle.setTextColor(colours);
        rightToggle.setTextColor(colours);
    }

    /**
     * A missing background attribute gives null, which keeps the toggle's own background.
     */
    private void setLeftToggleBackground(Drawable drawable) {
        if (drawable != null)
            leftToggle.setBackgroundDrawable(drawable);
    }

    private void setRightToggleBackground(Drawable drawable) {
        if (drawable != null)
            rightToggle.setBackgroundDrawable(drawable);
    }

    /**
     * Setting the on and off texts to the same label keeps the label unchanged when the toggle
     * flips.
     */
    private void setRightToggleText(String text) {
        rightToggle.setText(text);
        rightToggle.setTextOn(text);
        rightToggle.setTextOff(text);
    }

    private void setLeftToggleText(String text) {
        leftToggle.setText(text);
        leftToggle.setTextOn(text);
        leftToggle.setTextOff(text);
    }

    private void bindListeners() {
        leftToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onLeftToggleChecked(isChecked);
            }
        });

        rightToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onRightToggleChecked(isChecked);
            }
        });
    }

    private void onLeftToggleChecked(boolean checked) {
        if (!keepEnabled) {
            if (checked) {
                leftToggle.setEnabled(false);
            } else {
                leftToggle.setEnabled(true);
            }
        }

        // leftChecked must be set before the other toggle is unchecked, because the nested call
        // reads it and skips its own listener call. Example, with right checked and a tap on left:
        // right's handler runs with false and stays silent because leftChecked is true. Back here,
        // rightChecked is now false, so the listener gets onLeftToggleChanged(true).
        leftChecked = checked;

        if (rightChecked && checked) {
            rightToggle.setChecked(false);
        }

        if (listener != null) {
            if (!rightChecked) {
                listener.onLeftToggleChanged(checked);
            }
        }
    }

    private void onRightToggleChecked(boolean checked) {
        if (!keepEnabled) {
            if (checked) {
                rightToggle.setEnabled(false);
            } else {
                rightToggle.setEnabled(true);
            }
        }

        // Mirrors the left handler and follows the same ordering rule.
        rightChecked = checked;

        if (leftChecked && checked) {
            leftToggle.setChecked(false);
        }

        if (listener != null) {
            if (!leftChecked) {
                listener.onRightToggleChanged(checked);
            }
        }
    }

    /**
     * Listeners are detached while unchecking, so neither handler nor the listener runs. Both
     * toggles are then enabled by hand, since the handlers that would do it are off, and the
     * listeners are bound again.
     */
    public void reset() {
        leftChecked = false;
        rightChecked = false;

        leftToggle.setOnCheckedChangeListener(null);
        rightToggle.setOnCheckedChangeListener(null);

        leftToggle.setChecked(false);
        rightToggle.setChecked(false);

        leftToggle.setEnabled(true);
        rightToggle.setEnabled(true);

        bindListeners();
    }

    public void setLeftToggleChecked(boolean checked) {
        leftToggle.setChecked(checked);
    }

    public void setRightToggleChecked(boolean checked) {
        rightToggle.setChecked(checked);
    }

    /**
     * Overrides both toggles. With keepEnabled false, a later check change sets that toggle's
     * enabled state from its checked state again.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        leftToggle.setEnabled(enabled);
        rightToggle.setEnabled(enabled);
    }

    public void setOnTogglesChangedListener(ToggleChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        Parcelable superState = super.onSaveInstanceState();
        bundle.putParcelable("state_super", superState);
        bundle.putBoolean("state_left_checked", leftChecked);
        bundle.putBoolean("state_right_checked", rightChecked);

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle)state;
            Parcelable superState = bundle.getParcelable("state_super");

            // Only true values are reapplied, through setChecked, so the handlers run as they
            // would on a tap: the toggle is disabled when keepEnabled is false, and the listener
            // is called. Right is applied before left.
            if (bundle.getBoolean("state_right_checked"))
                setRightToggleChecked(true);

            if (bundle.getBoolean("state_left_checked"))
                setLeftToggleChecked(true);

            requestLayout();

            state = superState;
        }

        super.onRestoreInstanceState(state);
    }
}
