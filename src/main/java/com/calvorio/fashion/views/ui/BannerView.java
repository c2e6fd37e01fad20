/*
 * Builds a banner from the banner_view layout: an image loaded with Picasso, plus a title and an
 * underlined subtitle, all read from XML attributes when the view is constructed. setImage later
 * swaps the image resource and loads it again.
 */
package com.calvorio.fashion.views.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.squareup.picasso.Picasso;

public class BannerView extends RelativeLayout {
    private ImageView imageView;

    private String title = "Title";
    private String subtitle = "Subtitle";

    private int imageResId;

    public BannerView(Context context) {
        super(context);
        initView(null, 0);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    /**
     * Each of the three constructors ends here, so the attribute reads, inflation and view lookups
     * run once per instance. inflate must come before each findViewById, because the child views
     * only exist after it.
     */
    private void initView(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.BannerView, defStyle, 0);

        title = a.getString(0);


        subtitle = a.getString(1);

        // Without the attribute imageResId stays 0 and no image is loaded.
        if (a.hasValue(2)){
            imageResId = a.getResourceId(2, R.color.snap_red);
        }

        a.recycle();

        inflate(getContext(), R.layout.banner_view, this);

        imageView = (ImageView) findViewById(R.id.banner_image);
        // This is skipped in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode() && imageResId != 0) {
            loadImage();
        }

        ((TextView) findViewById(R.id.banner_title)).setText(title);

        TextView subtitleView = (TextView) findViewById(R.id.banner_subtitle);
        subtitleView.setText(subtitle);
        // OR-ing in the underline flag keeps whatever paint flags the TextView already has.
        subtitleView.setPaintFlags(subtitleView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }

    private void loadImage() {
        // fit() waits to load until imageView has a laid-out size; centerCrop then fills that size
        // and crops the overflow.
        Picasso.with(getContext()).load(imageResId).fit().centerCrop().into(imageView);
    }

    public void setImage(int image) {
        this.imageResId = image;
        loadImage();
    };
}
