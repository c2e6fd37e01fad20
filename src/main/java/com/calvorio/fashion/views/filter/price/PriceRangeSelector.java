/*
 * A two-thumb slider view with price labels that lets the user pick a price range from 0 to 500
 * and reports it through OnPriceRangeChangedListener. Thumb positions become prices through
 * PriceUtils.priceFunction, and prices become thumb positions through the same call with its last
 * argument true. While a finger is down, moves only update the labels and mark a pending change;
 * the range is reported once, on release or cancel. A top value of 500 is reported as
 * Integer.MAX_VALUE, and the chosen values survive saved view state.
 */
package com.calvorio.fashion.views.filter.price;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.utils.PriceUtils;

import io.apptik.widget.MultiSlider;

public class PriceRangeSelector extends FrameLayout {

    public static final int MIN_PRICE = 0;
    public static final int MAX_PRICE = 500;

    private static final int SLIDER_STEP_SIZE = 100;

    private MultiSlider rangeSlider;

    private TextView lowTextView;
    private TextView highTextView;
    private int selectedMin;
    private int selectedMax;
    private OnPriceRangeChangedListener listener;
    private String currencySymbol;
    /**
     * hasPendingChange marks moves not yet reported; isDragging holds back reporting until the
     * touch ends.
     */
    private boolean hasPendingChange = false;
    private boolean isDragging = false;

    public PriceRangeSelector(Context context) {
        super(context);
        initViews();
    }

    public PriceRangeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PriceRangeSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_price_range_control, this);

        rangeSlider = findViewById(R.id.price_control_range_seek_bar);
        lowTextView = findViewById(R.id.price_control_low_text_view);
        highTextView = findViewById(R.id.price_control_high_text_view);
        setupDefaults();
    }

    private void setupDefaults() {
        currencySymbol = getCurrencySymbol();
        selectedMin = MIN_PRICE;
        selectedMax = MAX_PRICE;
        configureSlider();
    }

    private String getCurrencySymbol() {
        return getResources().getString(R.string.app_currency_symbol);
    }

    /**
     * The thumb listener is removed before the thumbs are moved, so setting them from code here
     * does not fire onValueChanged and report the range back to the listener.
     */
    private void configureSlider() {
        rangeSlider.setOnThumbValueChangeListener(null);
        rangeSlider.setEnabled(true);
        rangeSlider.setMin(MIN_PRICE);
        rangeSlider.setMax(MAX_PRICE, true, true);
        if (hasSelection()) {
            applyThumbValues();
        }
        rangeSlider.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the slider itself; this listener only tracks
                // whether a drag is in progress. ACTION_DOWN clears any earlier pending flag, so
                // only moves from this drag are committed on release.
                switch (event.getAction()) {
                    case +MotionEvent.ACTION_DOWN:
                        isDragging = true;
                        hasPendingChange = false;
                        break;
                    case +MotionEvent.ACTION_UP:
                    case +MotionEvent.ACTION_CANCEL:
                        isDragging = false;
                        if (hasPendingChange) {
                            commitSelection();
                        }
                        break;
                }
                return false;
            }
        });
        rangeSlider.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider,
                                       MultiSlider.Thumb thumb,
                                       int thumbIndex,
                                       int value) {
                // Converts the slider position to a price rounded to the nearest whole unit; thumb
                // 0 sets the low end and any other index the high end.
                int linearvalue = (int)Math.round(PriceUtils.priceFunction(value, MIN_PRICE, MAX_PRICE, SLIDER_STEP_SIZE, false));

                if (thumbIndex == 0) {
                    selectedMin = linearvalue;
                } else {
                    selectedMax = linearvalue;
                }
                hasPendingChange = true;
                updateLabels(clampPrice(selectedMin), clampPrice(selectedMax));
                // Value changes that arrive outside a touch are reported at once; during a drag
                // the report waits for ACTION_UP or ACTION_CANCEL.
                if(!isDragging) {
                    commitSelection();
                }
            }
        });
    }

    private void commitSelection() {
        // Both ends are clamped to 0..500 first, then a top value of 500 is sent as
        // Integer.MAX_VALUE, the no-limit value PriceRangeFilter uses; for example 100..500 is
        // reported as (100, Integer.MAX_VALUE).
        int max = clampPrice(selectedMax);
        notifyRangeChanged(clampPrice(selectedMin), max == MAX_PRICE ? Integer.MAX_VALUE : max);
        hasPendingChange = false;
    }

    private void applyThumbValues() {
        int min = clampPrice(selectedMin);
        int max = clampPrice(selectedMax);

        int minSlider = toSliderValue(min);
        int maxSlider = toSliderValue(max);

        rangeSlider.getThumb(0).setValue(minSlider);
        rangeSlider.getThumb(1).setValue(maxSlider);
        updateLabels(min, max);
    }

    private boolean hasSelection() {
        return selectedMax != -1 || selectedMin != -1;
    }

    private int toSliderValue(int minPrice) {
        return (int)PriceUtils.priceFunction(minPrice, MIN_PRICE, MAX_PRICE, SLIDER_STEP_SIZE, true);
    }

    private void notifyRangeChanged(int selectedMin, int selectedMax) {
        if (listener != null) {
            listener.onPriceRangeChanged(selectedMin, selectedMax);
        }
    }

    /**
     * The high label gets a trailing plus at the top of the range, so 500 shows as the currency
     * symbol, then 500, then +.
     */
    private void updateLabels(int selectedMin, int selectedMax) {
        lowTextView.setText(currencySymbol + selectedMin);
        String highText = currencySymbol + selectedMax
                + (selectedMax >= MAX_PRICE ? "+" : "");
        highTextView.setText(highText);
    }

    /**
     * Keeps prices within 0..500; for example, resetInput's Integer.MIN_VALUE becomes 0 and its
     * Integer.MAX_VALUE becomes 500 before the thumbs are placed.
     */
    private int clampPrice(int price) {
        if (price > MAX_PRICE) {
            price = MAX_PRICE;
        } else if (price < MIN_PRICE) {
            price = MIN_PRICE;
        }
        return price;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        SavedState savedState = new SavedState(state);
        savedState.minValue = selectedMin;
        savedState.maxValue = selectedMax;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any state not written by onSaveInstanceState goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            selectedMin = savedState.minValue;
            selectedMax = savedState.maxValue;
            // Rebuilds the slider so the restored values show on the thumbs and labels.
            configureSlider();
        }
    }

    /**
     * The extreme values are clamped to the full 0..500 range when the thumbs are placed, and no
     * range is reported because the thumb listener is detached meanwhile.
     */
    public void resetInput() {
        selectedMin = Integer.MIN_VALUE;
        selectedMax = Integer.MAX_VALUE;
        configureSlider();
    }

    /**
     * A null bound means no limit and maps to 0 or 500; other values are truncated, so a max of
     * 750.9 becomes 750 and is then clamped to 500 on the slider.
     */
    public void setSelectedMinMax(Float min, Float max) {
        if (min == null) {
            selectedMin = MIN_PRICE;
        } else {
            selectedMin = min.intValue();
        }

        if (max == null) {
            selectedMax = MAX_PRICE;
        } else {
            selectedMax = max.intValue();
        }
        configureSlider();
    }

    public void setOnPriceRangeChangedListener(OnPriceRangeChangedListener listener) {
        this.listener = listener;
    }

    public interface OnPriceRangeChangedListener {
        void onPriceRangeChanged(int min, int max);
    }

    static class SavedState extends BaseSavedState {
        int minValue;
        int maxValue;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the two ints in the order writeToParcel writes them: min, then max.
         */
        private SavedState(Parcel in) {
            super(in);
            minValue = in.readInt();
            maxValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(minValue);
            out.writeInt(maxValue);
        }

        // required field that makes Parcelables
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
