/*
 * The divider spans the list's width minus padding and inset, and is drawn after the children in
 * onDrawOver, so it paints on top of them.
 */
package com.calvorio.fashion.views.ui;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider decoration for RecyclerView that draws the given drawable below
 * each child, inset horizontally on both sides.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int dividerInset;

    public SimpleDividerItemDecoration(Drawable divider, int dividerInset) {
        this.divider = divider;
        this.dividerInset = dividerInset;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // With width 400, no padding and an inset of 16, the divider runs from x 16 to 384.
        int left = parent.getPaddingLeft() + dividerInset;
        int right = parent.getWidth() - parent.getPaddingRight() - dividerInset;
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            // Height comes from the drawable's intrinsic height; a drawable that reports none
            // gives empty bounds and draws nothing.
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
