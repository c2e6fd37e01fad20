/*
 * Lets a ListView under the finger take leftward horizontal drags instead of the pager, while all
 * other drags keep the pager's normal checks.
 */
package com.calvorio.fashion.views.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ScrollCheckViewPager extends ViewPager {

    @SuppressWarnings({"unused", "RedundantSuppression"})
    public ScrollCheckViewPager(Context context) {
        super(context);
    }

    @SuppressWarnings({"unused", "RedundantSuppression"})
    public ScrollCheckViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ViewPager calls this recursively for the view under the touch point and its children.
     * Answering true for a ListView on a negative dx (finger moving left) stops the pager from
     * intercepting that drag.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ListView && dx < 0) {
            return true;
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
