/*
 * Keeps the normal measured width and forces the height to match it, so the image view is always
 * square.
 */
package com.calvorio.fashion.views.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height comes from the width only; the height spec is ignored after the first pass.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
