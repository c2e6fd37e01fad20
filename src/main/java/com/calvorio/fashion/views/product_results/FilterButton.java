/*
 * Filter button made of a label and an icon from an inflated layout, both coloured with one text
 * colour taken from XML attributes (black when absent); update rewrites the label from a
 * FilterManager's active filter count.
 */
package com.calvorio.fashion.views.product_results;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.filter.FilterManager;

public class FilterButton extends RelativeLayout {

    private int textColor = Color.BLACK;
    private TextView label;


    public FilterButton(Context context) {
        super(context);
        init(null, 0);
    }

    public FilterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public FilterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // The layout is inflated straight into this view, so its children become the button's own
        // children and the findViewById calls below find them.
        inflate(getContext(), R.layout.view_filter_button, this);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.FilterButton, defStyle, 0);

            // Index 0 is the first attribute of the FilterButton styleable; an unset value keeps
            // the black default.
            textColor = a.getColor(0, textColor);
            a.recycle();
        }

        label = (TextView) findViewById(R.id.filter_btn_tv);
        label.setTextColor(textColor);
        ImageView icon = (ImageView) findViewById(R.id.filter_btn_icon);
        icon.setColorFilter(textColor);
    }

    public void update(FilterManager manager) {
        label.setText(buildLabel(manager));
    }

    /**
     * The count is appended only when it is not zero: a count of 3 gives the base string followed
     * by " (3)", while a count of 0 gives the base string alone.
     */
    private String buildLabel(FilterManager manager) {
        String returnedLabel = "";
        int filterCount = manager.getFilterCount();
        if (filterCount != 0) {
            returnedLabel = " (" + filterCount + ")";
        }

        return getContext().getString(R.string.results_filter_btn) + returnedLabel;
    }
}
