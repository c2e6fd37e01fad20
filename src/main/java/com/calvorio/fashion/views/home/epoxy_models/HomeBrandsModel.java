/*
 * Shows a row of four brand logos and a view-all button across two grid spans. bind loads each of
 * the section's four brands into its own ImageView through loadLogo and attaches a click handler
 * that passes that brand to the Listener. The button reports a view-all request instead. When a
 * logo cannot be loaded, Picasso shows a TextDrawable drawn from the brand's name.
 */
package com.calvorio.fashion.views.home.epoxy_models;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.views.home.section_models.BrandsSection;
import com.calvorio.fashion.views.ui.TextDrawable;
import com.squareup.picasso.Picasso;

@EpoxyModelClass(layout = R.layout.model_home_brands)
public abstract class HomeBrandsModel extends EpoxyModelWithHolder<HomeBrandsModel.HomeBrandsHolder> {

    /**
     * This must be set before bind, and all four brands in it must be non-null, since bind reads
     * each one's logo URL and name.
     */
    @EpoxyAttribute
    BrandsSection brandsSection;
    /**
     * This field is left out of the hash, so swapping listeners alone causes no rebind. The click
     * handlers read it when tapped, not when bound.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) Listener listener;

    @Override
    public void bind(final HomeBrandsHolder holder) {
        super.bind(holder);
        loadLogo(brandsSection.mFirst, holder.mBrandImageView1);
        // Each handler reads brandsSection again at tap time, so it reports whatever brand the
        // model holds then.
        holder.mBrandImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBrandClicked(brandsSection.mFirst);
            }
        });

        loadLogo(brandsSection.mSecond, holder.mBrandImageView2);
        holder.mBrandImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBrandClicked(brandsSection.mSecond);
            }
        });

        loadLogo(brandsSection.mThird, holder.mBrandImageView3);
        holder.mBrandImageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBrandClicked(brandsSection.mThird);
            }
        });

        loadLogo(brandsSection.mFourth, holder.mBrandImageView4);
        holder.mBrandImageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBrandClicked(brandsSection.mFourth);
            }
        });

        // The view-all button carries no brand; it only signals the Listener.
        holder.mViewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewAllBrandsClicked();
            }
        });

    }

    // Falls back to the brand's name drawn as text when the logo can't be loaded
    private void loadLogo(Brand first, ImageView imageView) {
        // The name drawable is built before every load, whether or not the logo later fails.
        // centerInside scales the logo to fit wholly inside the view without cropping.
        Picasso.with(imageView.getContext())
                .load(first.getLogoUrl())
                .error(createNameDrawable(first, imageView.getContext()))
                .fit()
                .centerInside()
                .into(imageView);
    }

    private Drawable createNameDrawable(Brand first, Context context) {
        return new TextDrawable(context.getResources(), first.getName());
    }

    @Override
    public void unbind(final HomeBrandsHolder holder) {
        super.unbind(holder);
    }

    /**
     * The arguments are ignored, so the brands row always takes two spans.
     */
    @Override
    public int getSpanSize(int i, int i1, int i2) {
        return 2;
    }

    /**
     * Callbacks for taps on this row. onBrandClicked receives one of the section's four brands.
     */
    public interface Listener{
        void onBrandClicked(Brand brand);
        void onViewAllBrandsClicked();
    }

    /**
     * bindView must run before bind, because bind uses all five of these fields.
     */
    static class HomeBrandsHolder extends EpoxyHolder {

        @BindView(R.id.brand_image_view_1) ImageView mBrandImageView1;
        @BindView(R.id.brand_image_view_2) ImageView mBrandImageView2;
        @BindView(R.id.brand_image_view_3) ImageView mBrandImageView3;
        @BindView(R.id.brand_image_view_4) ImageView mBrandImageView4;
        @BindView(R.id.brands_section_view_all_btn) Button mViewAllButton;

        @Override
        protected void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
