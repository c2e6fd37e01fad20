/*
 * Shows the flattened category tree as a plain RecyclerView list, one row per category in the
 * order given. Top-level categories sit at the edge and all others are indented, and rows in the
 * selected set are bold with a tick. A tap reports the row's category to the listener and changes
 * nothing here, so the list redraws only when setCategories is called again.
 */
package com.calvorio.fashion.views.filter.categories;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.categories.ProductCategory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryFilterAdapter extends RecyclerView.Adapter<CategoryFilterAdapter.CategoryViewHolder> {
    private Context context;
    /**
     * Empty until setCategories is first called, so the list starts with no rows.
     */
    private List<ProductCategory> categories = new ArrayList<>();
    private Set<ProductCategory> selectedCategories = new HashSet<>();
    private final int basePadding;
    private final int insetPadding;
    private final OnCategoryClickedListener listener;

    public CategoryFilterAdapter(Context context, Resources resources,
            OnCategoryClickedListener listener) {
        // Used to inflate rows instead of the parent's context.
        this.context = context;
        this.basePadding = 0;
        this.insetPadding = resources.getDimensionPixelSize(R.dimen.filter_list_item_inset_padding);
        this.listener = listener;
    }

    /**
     * Keeps the given list and set without copying them.
     */
    public void setCategories(List<ProductCategory> categories,
            Set<ProductCategory> selectedCategories) {
        this.categories = categories;
        this.selectedCategories = selectedCategories;
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.filter_list_item, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        ProductCategory category = categories.get(position);
        // Selection is plain set membership, so a parent row is ticked whenever the given set
        // contains it.
        boolean isSelected = selectedCategories.contains(category);
        holder.nameView.setText(category.getCategoryName());
        holder.nameView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.tickView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // Only the left padding changes; top, right and bottom keep the layout's values.
        holder.nameView.setPadding(category.isSuperCategory() ? basePadding : insetPadding,
                holder.nameView.getPaddingTop(),
                holder.nameView.getPaddingRight(),
                holder.nameView.getPaddingBottom());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final View tickView;

        CategoryViewHolder(View itemView) {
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
                        listener.onCategoryClicked(categories.get(position));
                    }
                }
            });
        }
    }

    public interface OnCategoryClickedListener {
        void onCategoryClicked(ProductCategory category);
    }
}
