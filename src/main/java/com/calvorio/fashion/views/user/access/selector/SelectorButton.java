/*
 * A compound LinearLayout that inflates view_selector_button into itself and fills its image,
 * label and label colour from SelectorButton XML attributes. This lets a button with an icon and
 * text be declared directly in layout XML.
 */
package com.calvorio.fashion.views.user.access.selector;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvorio.fashion.R;

public class SelectorButton extends LinearLayout {

    public SelectorButton(Context context) {
        super(context);
        // With a null attribute set, the obtained array holds no values, so the image resource and
        // text colour fall back to 0 and the text to null.
        init(context, null);
    }

    public SelectorButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.view_selector_button, this);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);

        ImageView imageView = (ImageView) findViewById(R.id.selector_button_image);
        TextView textView = (TextView) findViewById(R.id.selector_button_text);

        // The defaults of 0 apply whenever an attribute is missing: resource id 0 sets no image,
        // and colour 0 is fully transparent text.
        TypedArray attributesArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SelectorButton, 0, 0);

        try {
            // Attribute indices: 0 image, 1 text, 2 text color
            imageView.setImageResource(attributesArray.getResourceId(
                    0,
                    0));
            textView.setText(attributesArray.getString(
                    1));
            textView.setTextColor(attributesArray.getColor(
                    2,
                    0));
        } finally {
            // Recycled in finally so the TypedArray is released even if one of the setters throws.
            attributesArray.recycle();
        }
    }
}
