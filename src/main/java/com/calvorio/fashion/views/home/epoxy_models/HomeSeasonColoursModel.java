/*
 * Shows the season's colours banner: bind loads seasonColoursSection.imageUrl into the holder's
 * image with Picasso, fitted and centre-cropped, and attaches clickListener; unbind cancels any
 * load still pending for that image.
 */
package com.calvorio.fashion.views.home.epoxy_models;

import android.view.View;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.calvorio.fashion.R;
import com.calvorio.fashion.views.home.section_models.SeasonColoursSection;
import com.squareup.picasso.Picasso;

/**
 * Composite model for the season's colours section
 */
@EpoxyModelClass(layout = R.layout.model_home_banner)
public abstract class HomeSeasonColoursModel extends EpoxyModelWithHolder<HomeBannerViewHolder> {

    @EpoxyAttribute
    SeasonColoursSection seasonColoursSection;

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener;

    @Override
    public void bind(HomeBannerViewHolder holder) {
        super.bind(holder);

        // seasonColoursSection must be set before binding, because its imageUrl is read here
        // without a null check.
        Picasso.with(holder.mImageView.getContext())
                .load(seasonColoursSection.imageUrl)
                .fit()
                .centerCrop()
                .into(holder.mImageView);

        holder.mImageView.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(HomeBannerViewHolder holder) {
        super.unbind(holder);

        // Cancelling stops a slow load from an earlier bind from landing in a recycled view that
        // now shows another row.
        Picasso.with(holder.mImageView.getContext()).cancelRequest(holder.mImageView);
        holder.mImageView.setOnClickListener(null);
    }

    @Override
    public int getSpanSize(int totalSpanSize, int position, int itemCount) {
        // The banner always takes two spans, whatever the position.
        return 2;
    }


}
