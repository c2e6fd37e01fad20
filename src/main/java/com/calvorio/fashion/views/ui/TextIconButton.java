/*
 * A compound button: it inflates a layout holding a text view and an icon view into itself, then
 * applies the text, text colour and icon from styled attributes. With the one-argument constructor
 * no attribute set is passed, so only theme defaults apply.
 */
package com.calvorio.fashion.views.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvorio.fashion.R;

public class TextIconButton extends RelativeLayout {

    private TextView textView;
    private ImageView iconView;

    public TextIconButton(Context context) {
        super(context);
        init(null);
    }


    public TextIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Each call inflates the layout again into this view, so it runs once per instance, from the
     * constructors.
     */
    public void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_text_icon_button, this);
        textView = (TextView) findViewById(R.id.button_text);
        iconView = (ImageView) findViewById(R.id.button_icon);

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TextIconButton, 0, 0);
        try {
            setButtonText(a.getString(0));
            // Falls back to the colour the inflated text view already has when the attribute is
            // absent.
            setButtonTextColour(a.getColor(1, textView.getCurrentTextColor()));
            // Resource id 0 is passed on when no icon attribute is given.
            setButtonIcon(a.getResourceId(2, 0));
        } finally {
            a.recycle();
        }
    }

    private void setButtonTextColour(int colour) {
        textView.setTextColor(colour);
    }

    private void setButtonText(String text) {
        textView.setText(text);
    }

    private void setButtonIcon(int iconResourceId) {
        iconView.setImageResource(iconResourceId);
    }

}
