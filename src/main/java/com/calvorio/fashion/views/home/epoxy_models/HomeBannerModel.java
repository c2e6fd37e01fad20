/*
 * Shows one banner image across two grid spans. bind loads the section's image URL into the
 * holder's ImageView through Picasso, fitted to the view and center-cropped, then attaches the
 * click listener. unbind cancels any load still pending for that view.
 */
package com.calvorio.fashion.views.home.epoxy_models;

import android.view.View;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.calvorio.fashion.R;
import com.calvorio.fashion.views.home.section_models.BannerSection;
import com.squareup.picasso.Picasso;

@EpoxyModelClass(layout = R.layout.model_home_banner)
public abstract class HomeBannerModel extends EpoxyModelWithHolder<HomeBannerViewHolder> {

    @EpoxyAttribute
    BannerSection bannerSection;

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener;

    @Override
    public void bind(HomeBannerViewHolder holder) {
        super.bind(holder);
        // bannerSection must be set before binding, because mImageUrl is read from it directly.
        // fit() sizes the request to the ImageView's measured bounds.
        Picasso.with(holder.mImageView.getContext())
                .load(bannerSection.mImageUrl)
                .fit()
                .centerCrop()
                .into(holder.mImageView);
        holder.mImageView.setOnClickListener(clickListener);

    }

    @Override
    public void unbind(HomeBannerViewHolder holder) {
        super.unbind(holder);
        // Cancelling keeps a slow download from landing in this view after it has been reused for
        // another item.
        Picasso.with(holder.mImageView.getContext()).cancelRequest(holder.mImageView);
        holder.mImageView.setOnClickListener(null);
    }

    @Override
    public int getSpanSize(int i, int i1, int i2) {
        // The three arguments are ignored, so this item always takes two spans whatever the total
        // span count, position or item count.
        return 2;
    }
}
