/*
 * Supplies brand cards to the swipe view, one per Brand in the list it was given. getView reuses
 * card views through ViewHolder and loads each logo with Picasso, falling back to a drawable of
 * the brand name. removeTopCard drops the first brand once a choice is accepted, so the head of
 * the list is always the card on top.
 */
package com.calvorio.fashion.views.brands.swipe_to_favourite_screen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.views.ui.TextDrawable;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BrandAdapter extends BaseAdapter {

    private List<Brand> brands;
    private Context context;
    private BrandSwipeActivity activity;

    /**
     * The list is kept by reference, so removeTopCard also shrinks the list the caller passed in.
     */
    BrandAdapter(BrandSwipeActivity activity, Context context, List<Brand> items) {
        this.activity = activity;
        this.context = context;
        brands = items;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Brand getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;

        // A new card is inflated only when no recycled view is offered; its ViewHolder is stored
        // in the view tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.brand_swipe_item, parent, false);

            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        Brand item = getItem(position);
        // The name drawable is built on every bind but is only used if the logo is missing or
        // fails to load.
        Drawable errorDrawable = createTextDrawable(item);
        // An empty logo URL is not handed to Picasso, which rejects an empty path with
        // IllegalArgumentException; the name drawable is shown directly instead.
        String url = item.getLogoUrl().isEmpty() ? null : item.getLogoUrl();
        if (url == null) {
            Picasso.with(context).cancelRequest(viewholder.image);
            viewholder.image.setImageDrawable(errorDrawable);
        } else {
            Picasso.with(context).load(url)
                    .error(errorDrawable)
                    .fit()
                    .centerInside()
                    .into(viewholder.image);
        }

        return convertView;
    }

    private Drawable createTextDrawable(Brand brand) {
        return new TextDrawable(activity.getResources(), brand.getName());
    }

    static class ViewHolder {

        ImageView image;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.product_scroller_image);
        }
    }

    /**
     * Index 0 is the top card, so removing it moves the next brand into view, and
     * notifyDataSetChanged makes the swipe view redraw. An empty list would throw here, which is
     * why the activity checks isEmpty before calling.
     */
    public void removeTopCard() {
        brands.remove(0);
        notifyDataSetChanged();
    }
}
