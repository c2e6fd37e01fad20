/*
 * Builds a centered vertical stack of a pulsing icon above a bold label. The label text comes from
 * a string resource unless a styled attribute overrides it. The pulse is configured in init,
 * started when the view is attached to a window and cancelled on detach.
 */
package com.calvorio.fashion.views.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvorio.fashion.R;

public class LoadingView extends LinearLayout {
    private TextView textView;
    private ScaleAnimation pulseAnimation;

    public LoadingView(Context context) {
        super(context);
        init(null, 0);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @SuppressWarnings({"SameParameterValue", "RedundantSuppression"})
    private void init(AttributeSet attrs, int defStyle) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // This is the default text; the styled attribute read below replaces it when present.
        String loading_text = getContext().getString(R.string.loading_view_text);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.LoadingView, defStyle, 0);

            // index 0: custom loading text attribute
            if (a.hasValue(0)) {
                loading_text = a.getString(0);
            }

            // The typed array must be recycled after its values are read.
            a.recycle();
        }

        textView = createLabel(loading_text);
        // The label sits in a centered, wrap-content horizontal row.
        LinearLayout labelLayout = createRow();
        labelLayout.addView(textView);

        ImageView iconView = createIconView();
        addView(iconView);
        addView(labelLayout);

        // Scales the icon between 90% and 110% about its center. With REVERSE and INFINITE, each
        // 1000 ms pass alternates direction, so one grow-and-shrink takes 2 s.
        pulseAnimation = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(1000);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setRepeatMode(Animation.REVERSE);

        // The animation is only attached here; it starts in onAttachedToWindow.
        iconView.setAnimation(pulseAnimation);
    }

    private ImageView createIconView() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 48 dp and 12 dp to pixels for the current density; at density 2.0 that gives 96
        // px and 24 px.
        int iconSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48F, metrics));
        int iconBottomMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, metrics));
        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(0, 0, 0, iconBottomMargin);

        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.ico_loading);
        // Tints the icon black to match the label color.
        imageView.setColorFilter(Color.BLACK);
        return imageView;
    }

    private LinearLayout createRow() {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        return linearLayout;
    }

    private TextView createLabel(String text) {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pulseAnimation.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless pulse before detaching, so it does not keep running off-screen.
        pulseAnimation.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Changes only the label; textView exists once any constructor has run init.
     */
    public void setText(String text) {
        textView.setText(text);
    }
}
