/*
 * Shows one row of a filter menu. The row inflates its own layout into itself and takes its title
 * from styled attributes. When selected, it shows a bold title, a detail line and, optionally, a
 * colour circle. A click on the detail container is forwarded to a single listener, if one has
 * been set. Callers change the row's look only through the two setup overloads.
 */
package com.calvorio.fashion.views.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvorio.fashion.R;

public class FilterMenuItem extends RelativeLayout {

    private TextView titleView;
    private TextView detailView;
    private ImageView circleView;
    private View detailContainer;

    private FilterMenuItemListener listener;

    public FilterMenuItem(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public FilterMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public FilterMenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Every constructor ends here; attrs is null when the view is built from code.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.FilterMenuItem, defStyle, 0);

        // Reads index 0 of the FilterMenuItem styleable array; the result is null when the
        // attribute was not set.
        String title = a.getString(0);

        // The TypedArray must be recycled once read; the title string is already copied into a
        // local, so nothing is read from it afterwards.
        a.recycle();

        // Passing this as the root attaches the layout's children directly to the row, which is
        // why the findViewById calls below find them.
        inflate(getContext(), R.layout.filter_menu_item, this);
        titleView = findViewById(R.id.item_title_tv);
        titleView.setText(title);
        detailView = findViewById(R.id.item_detail_tv);
        detailContainer = findViewById(R.id.item_detail_container);
        detailContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDetailClicked();
            }
        });
        circleView = findViewById(R.id.item_circle_iv);
    }

    /**
     * Stores a single listener, so a second call replaces the first rather than adding to it.
     */
    public void addListener(FilterMenuItemListener listener) {
        this.listener = listener;
    }

    public void setup(boolean selected, String detailText) {
        titleView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        detailView.setText(resolveDetailText(selected, detailText));
        detailContainer.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The circle is always hidden here; only the three-argument overload can show it again.
        circleView.setVisibility(GONE);
    }

    public void setup(boolean selected, String detailText, Integer colour) {
        setup(selected, detailText);
        // A null colour leaves the circle hidden, as the two-argument setup left it.
        if (colour != null) {
            circleView.setVisibility(VISIBLE);
            circleView.setImageDrawable(new ColorDrawable(colour));
        }
    }

    /**
     * Unselected rows always get null. Selected rows keep their text, or fall back to the
     * multiple-description string when the text is null. So (true, "Red") gives "Red", while
     * (true, null) gives the resource string.
     */
    private String resolveDetailText(boolean selected, String detail) {
        detail = selected ? detail : null;
        if (selected && detail == null) {
            detail = getContext().getString(R.string.filter_menu_item_description_multiple);
        }
        return detail;
    }

    public interface FilterMenuItemListener {
        void onDetailClicked();
    }
}
