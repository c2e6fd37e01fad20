/*
 * While the flag is on and a secondary pager is known, both interception and touch handling go to
 * that pager, so this pager does not page itself. With the flag off, which is the default, it
 * behaves as a normal pager.
 */
package com.calvorio.fashion.views.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that forwards its touch events to a secondary ViewPager (by default its first child)
 * while horizontal swiping in the secondary ViewPager is enabled.
 */
public class SwipePassthroughViewPager extends ViewPager {

    private ViewPager secondaryViewPager;

    private boolean horizontalSwipeEnabled;

    public SwipePassthroughViewPager(Context context) {
        super(context);
    }

    public SwipePassthroughViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The cast throws if the first child is not a ViewPager, and it replaces any pager given
        // to setSecondaryViewPager before inflation finished.
        secondaryViewPager = (ViewPager) getChildAt(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (horizontalSwipeEnabled && secondaryViewPager != null) {
            // The secondary pager's result is returned as this pager's own, and the superclass is
            // bypassed entirely.
            return secondaryViewPager.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (horizontalSwipeEnabled && secondaryViewPager != null) {
            return secondaryViewPager.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setSecondaryViewPager(ViewPager viewPager) {
        secondaryViewPager = viewPager;
    }

    public void enableHorizontalSwipingInSecondaryViewPager(boolean enable) {
        horizontalSwipeEnabled = enable;
    }
}
