/*
 * Sort control built on a spinner with three fixed options whose positions map to the SortOrder
 * values NONE, PRICE_ASC and PRICE_DESC. The closed spinner always shows a prompt text in the tint
 * colour while its drop-down lists the option names. Item selections are turned into a SortOrder
 * and passed to a SortButtonListener; selectSortOrder goes the other way, from SortOrder to
 * spinner position. setOnClickListener is redirected to the spinner's touch and key events.
 */
package com.calvorio.fashion.views.product_results;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.products.ProductFilter.SortOrder;

import java.util.Arrays;
import java.util.List;

public class SortButton extends FrameLayout {

    private int tintColor;
    private SortButtonListener listener;
    private AppCompatSpinner spinner;


    public SortButton(Context context) {
        super(context);
        init(null, 0);
    }

    public SortButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SortButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.view_sort_button, this);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.SortButton, defStyle, 0);

            // Index 0 is the first attribute of the SortButton styleable, falling back to black
            // when unset; without any attributes tintColor keeps its field default of 0.
            tintColor = a.getColor(0, Color.BLACK);

            a.recycle();
        }

        spinner = (AppCompatSpinner) findViewById(R.id.filter_sort_spinner);

        // The order of this list fixes the positions mapped by toPosition and toSortOrder;
        // reordering it requires changing both switches.
        List<String> sortOptions = Arrays.asList(
                getContext().getString(R.string.sort_default),
                getContext().getString(R.string.sort_low_first),
                getContext().getString(R.string.sort_high_first)
        );

        // The spinner's background gets the same colour as the closed-view text.
        ViewCompat.setBackgroundTintList(spinner, ColorStateList.valueOf(tintColor));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                R.layout.spinner_item_filter_sort_order, sortOptions);
        spinner.setAdapter(adapter);


        SortOrderAdapter spinnerAdapter =
                new SortOrderAdapter(getContext(), sortOptions, tintColor);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    SortOrder sortOrder = toSortOrder(i);
                    listener.onSortTypeSelected(sortOrder);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void setOnClickListener(final OnClickListener clickListener) {
        // Returning false lets the spinner still process the touch and open its drop-down; the
        // click listener runs on ACTION_UP with the spinner as the clicked view. Each call
        // replaces the touch and key listeners of a previous call.
        spinner.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    clickListener.onClick(spinner);
                }

                return false;
            }
        });

        spinner.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the down and up events of DPAD_CENTER are consumed, so the spinner's own
                // handling of that key does not run; the click listener fires once, on the up
                // event. Other keys pass through unhandled.
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        clickListener.onClick(spinner);
                    }
                    handled = true;
                }

                return handled;
            }
        });
    }

    public void setListener(SortButtonListener listener) {
        this.listener = listener;
    }

    public void selectSortOrder(SortOrder sortOrder) {
        spinner.setSelection(toPosition(sortOrder));
    }

    private int toPosition(SortOrder sortOrder) {
        // Inverse of toSortOrder; any SortOrder other than these three throws.
        switch (sortOrder) {
            case NONE:
                return 0;
            case PRICE_ASC:
                return 1;
            case PRICE_DESC:
                return 2;
            default:
                throw new IllegalStateException("This sort order is not shown in the mSpinner");
        }
    }

    private SortOrder toSortOrder(int position) {
        // Positions outside 0 to 2 throw, as the spinner has exactly three options.
        switch (position) {
            case 0:
                return SortOrder.NONE;
            case 1:
                return SortOrder.PRICE_ASC;
            case 2:
                return SortOrder.PRICE_DESC;
            default:
                throw new IllegalStateException("No sort order specified for this mSpinner position");
        }
    }

    public interface SortButtonListener {
        void onSortTypeSelected(SortOrder sortOrder);
    }

    /**
     * The closed view shows a fixed prompt and the drop-down rows show the option strings; both
     * use the same item layout, whose root must be a TextView because the views are cast to
     * TextView.
     */
    static class SortOrderAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context context;
        private final List<String> items;
        private int tintColor;

        SortOrderAdapter(Context context, List<String> items, int tintColor) {
            this.context = context;
            this.items = items;
            this.tintColor = tintColor;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View item = convertView;
            // A recycled row is reused when given; otherwise a new one is inflated.
            if (convertView == null) {
                item = LayoutInflater
                        .from(context)
                        .inflate(R.layout.spinner_item_filter_sort_order, parent, false);
            }

            TextView text = (TextView) item;
            text.setText(items.get(position));
            return text;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View item = view;
            if (view == null) {
                item = LayoutInflater
                        .from(context)
                        .inflate(R.layout.spinner_item_filter_sort_order, viewGroup, false);
            }

            TextView text = (TextView) item;
            // The closed view ignores the selected position and always shows the prompt in the
            // tint colour.
            text.setText(R.string.filter_sort_order_prompt);
            text.setTextColor(tintColor);
            return item;
        }
    }
}
