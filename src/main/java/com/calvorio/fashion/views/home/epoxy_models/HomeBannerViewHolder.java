/*
 * Holds the banner layout's ImageView. bindView has ButterKnife look up mImageView in the item
 * view it is given.
 */
package com.calvorio.fashion.views.home.epoxy_models;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;
import com.calvorio.fashion.R;

class HomeBannerViewHolder extends EpoxyHolder {
    @BindView(R.id.image_view) ImageView mImageView;

    @Override
    protected void bindView(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
