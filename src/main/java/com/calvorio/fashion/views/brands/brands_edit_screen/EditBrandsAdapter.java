/*
 * Binds a list of brands to rows that show each brand's name and a tick when the brand is in the
 * favourites list. The fragment that creates it passes in both lists and keeps changing the
 * favourites list directly, then asks for a full rebind, so the tick always reflects that shared
 * list at bind time. Row taps are turned back into Brand objects by position and passed to an
 * optional click listener.
 */
package com.calvorio.fashion.views.brands.brands_edit_screen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.Brand;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EditBrandsAdapter extends RecyclerView.Adapter<EditBrandsAdapter.ItemViewHolder> {

    private final Context context;
    /**
     * Kept by reference: the row count and click lookups read whatever this list holds at the
     * moment, so it must not change without a matching notify call.
     */
    private final List<Brand> brands;
    /**
     * Only membership is read here; items need not also appear in brands, and an empty list simply
     * means no ticks.
     */
    private final List<Brand> favouriteBrands;

    private BrandItemClickListener brandItemClickListener;

    public interface BrandItemClickListener {

        void onBrandClicked(Brand brand);

    }

    /**
     * May be set after construction; taps made while it is null are ignored.
     */
    public void setBrandItemClickListener(BrandItemClickListener brandItemClickListener) {
        this.brandItemClickListener = brandItemClickListener;
    }

    public EditBrandsAdapter(Context context, List<Brand> brands, List<Brand> favouriteBrands) {
        this.context = context;
        this.brands = brands;
        this.favouriteBrands = favouriteBrands;
    }

    @Override
    public EditBrandsAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_list_item_default_brands, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The position comes from the RecyclerView and must be within brands.size(), which
        // getItemCount reports.
        Brand brand = brands.get(position);
        String itemName = getItemName(brand);
        holder.itemNameTextView.setText(itemName);

        // Rows are recycled, so the unselected branch must clear the image; otherwise a reused row
        // would keep a tick from the brand it showed before.
        boolean itemSelected = isItemSelected(brand);
        if (itemSelected) {
            Picasso.with(context).load(R.drawable.save).into(holder.itemTickImageView);
        } else {
            holder.itemTickImageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    /**
     * Protected so a subclass can change the label or the selection rule without rewriting
     * onBindViewHolder.
     */
    protected String getItemName(Brand brand) {
        return brand.getName();
    }

    protected boolean isItemSelected(Brand brand) {
        // List.contains compares with Brand.equals, so matching depends on how Brand defines
        // equality rather than on the instance being the same.
        return favouriteBrands.contains(brand);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView itemNameTextView;
        public ImageView itemTickImageView;

        public ItemViewHolder(final View v) {
            super(v);
            itemNameTextView = (TextView) v.findViewById(R.id.item_name);
            itemTickImageView = (ImageView) v.findViewById(R.id.item_tick);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (brandItemClickListener != null) {
                        // getLayoutPosition gives the row's position in the current layout, which
                        // indexes straight into brands because the adapter shows that list
                        // one-to-one.
                        Brand brand = brands.get(getLayoutPosition());
                        brandItemClickListener.onBrandClicked(brand);
                    }
                }
            });
        }
    }
}
