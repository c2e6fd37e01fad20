/*
 * Shows brands as one RecyclerView list and reports taps without changing its own state. When
 * there are favourites, row 0 is a header for them, rows 1 to F are the F favourites (indented),
 * and the remaining rows are the other brands. Without favourites, every row is an other brand.
 * Selected rows are bold with a tick, and the header is ticked when every favourite is selected. A
 * tap on the header asks the listener to toggle all favourites, while any other tap passes its
 * brand; the display changes only when setBrands is called again.
 */
package com.calvorio.fashion.views.filter.brands;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.Brand;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BrandsAdapter extends RecyclerView.Adapter<BrandsAdapter.ViewHolder> {
    private final int basePadding;
    private final int insetPadding;
    private final String favouriteTitle;
    private final OnBrandSelectedListener listener;

    private List<Brand> favouriteBrands = new ArrayList<>();
    private List<Brand> otherBrands = new ArrayList<>();
    private Set<Brand> selectedBrands = new HashSet<>();
    private boolean allFavouritesSelected;

    public BrandsAdapter(Resources resources, OnBrandSelectedListener listener) {
        // Left padding for rows that are not indented.
        this.basePadding = 0;
        this.insetPadding = resources.getDimensionPixelSize(R.dimen.filter_list_item_inset_padding);
        this.favouriteTitle = resources.getString(R.string.filter_favourite_brands);
        this.listener = listener;
    }

    /**
     * Stores the given collections as they are, without copying; the header's ticked state is
     * worked out once here, so it is current only as of this call.
     */
    public void setBrands(List<Brand> favouriteBrands, List<Brand> otherBrands,
            Set<Brand> selectedBrands) {
        this.favouriteBrands = favouriteBrands;
        this.otherBrands = otherBrands;
        this.selectedBrands = selectedBrands;
        this.allFavouritesSelected = selectedBrands.containsAll(favouriteBrands);
        notifyDataSetChanged();
    }

    @Override
    public BrandsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BrandsAdapter.ViewHolder holder, int position) {
        boolean isSelected = isSelected(position);
        holder.nameView.setText(getTitle(position));
        holder.nameView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.tickView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // Only the left padding changes; the other sides keep the layout's values.
        holder.nameView.setPadding(isIndented(position) ? insetPadding : basePadding,
                holder.nameView.getPaddingTop(), holder.nameView.getPaddingRight(),
                holder.nameView.getPaddingBottom());
    }

    private boolean isIndented(int position) {
        // With 2 favourites, rows 1 and 2 are indented, row 0 is the header, and rows from 3
        // onward are other brands.
        return hasFavourites() && position <= favouriteBrands.size() && !isHeader(position);
    }

    private boolean isHeader(int position) {
        return !favouriteBrands.isEmpty() && position == 0;
    }

    private boolean hasFavourites() {
        return !favouriteBrands.isEmpty();
    }

    private boolean isSelected(int position) {
        // The header has no brand of its own, so it uses the precomputed all-favourites flag
        // instead of a set lookup.
        return isHeader(position) ? allFavouritesSelected
                : selectedBrands.contains(getBrandAt(position));
    }

    /**
     * Subtracts the header row and the favourite rows from the index. For example, with 2
     * favourites and 3 others, position 4 gives otherBrands.get(4 - 2 - 1), the second other
     * brand.
     */
    private Brand getBrandAt(int position) {
        return hasFavourites() ? position <= favouriteBrands.size()
                ? favouriteBrands.get(position - 1)
                : otherBrands.get(position - favouriteBrands.size() - 1) : otherBrands.get(position);
    }

    private String getTitle(int position) {
        return isHeader(position) ? favouriteTitle + " (" + favouriteBrands.size() + ")"
                : getBrandAt(position).getName();
    }

    @Override
    public int getItemCount() {
        // Adds one extra row for the header when favourites exist: 2 favourites and 3 others give
        // 6 rows.
        int size = favouriteBrands.size() + otherBrands.size();
        return hasFavourites() ? ++size : size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final View tickView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_name);
            tickView = itemView.findViewById(R.id.item_tick);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row no longer matches the adapter's data, so the tap
                    // is ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        if (isHeader(position)) {
                            listener.onSelectAllFavouriteBrands();
                        } else {
                            listener.onBrandClicked(getBrandAt(position));
                        }
                    }
                }
            });
        }
    }

    public interface OnBrandSelectedListener {
        void onBrandClicked(Brand brand);

        void onSelectAllFavouriteBrands();
    }
}
