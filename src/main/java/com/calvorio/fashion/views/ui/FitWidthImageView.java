package com.calvorio.fashion.views.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Takes the full width it is given and sets the height to keep the drawable's aspect ratio.
 */
public class FitWidthImageView extends ImageView {
    public FitWidthImageView(Context context) {
        super(context);
    }

    public FitWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() >= 0) {
            int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            // A 400x300 drawable in 1080 px of width gives a height of 810; a drawable with no
            // intrinsic size gives -1 and is measured as a plain ImageView instead.
            setMeasuredDimension(measuredWidth, (int) Math.ceil((float) measuredWidth * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth()));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
