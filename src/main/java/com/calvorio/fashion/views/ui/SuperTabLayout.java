/*
 * Extends the tab layout so the selected-tab indicator colour can be read back, and so horizontal
 * scroll changes are passed on to a single listener. The colour is first read from the styled
 * attributes at construction, then kept in step each time it is set.
 */
package com.calvorio.fashion.views.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.calvorio.fashion.R;

public class SuperTabLayout extends TabLayout {

    private int indicatorColor;

    private OnScrollChangedListener scrollListener;

    public SuperTabLayout(Context context) {
        this(context, null);
    }

    public SuperTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.TabLayout, defStyleAttr, R.style.Widget_Design_TabLayout);
        // Reads index 0 of the TabLayout styleable, falling back to 0 if it is absent; the array
        // has to be recycled once read.
        indicatorColor = a.getColor(0, 0);
        a.recycle();

    }

    @Override
    public void setSelectedTabIndicatorColor(int color) {
        // The cached value is updated first, so the getter always returns the latest colour given
        // here.
        indicatorColor = color;
        super.setSelectedTabIndicatorColor(color);
    }

    public int getSelectedTabIndicatorColor() {
        return indicatorColor;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

        // Only one listener is kept; passing null to the setter stops the forwarding.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

}
