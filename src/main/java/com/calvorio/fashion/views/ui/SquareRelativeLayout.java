/*
 * Shrinks the layout to a square whose side is the smaller of its measured width and height, then
 * measures again so the children are laid out inside that square.
 */
package com.calvorio.fashion.views.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // For example, a measured 1080x900 becomes 900x900.
        int newDimensions = Math.min(measuredWidth, measuredHeight);

        setMeasuredDimension(newDimensions, newDimensions);
        // The second pass uses EXACTLY specs, so the children are re-measured against the square,
        // and its result replaces the dimension set just above.
        super.onMeasure(MeasureSpec.makeMeasureSpec(newDimensions, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(newDimensions, MeasureSpec.EXACTLY));
    }
}
