/*
 * Feeds a ListView of category search suggestions, indenting sub-categories by a dimension
 * resource while super-categories sit flush. getView inflates a row only when no recycled view is
 * given, caching its TextView in a holder stored as the view's tag, and binds text and left
 * padding on every call.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.categories.ProductCategory;

import java.util.List;

public class CategorySuggestionAdapter extends BaseAdapter {

    private final List<ProductCategory> categories;
    private final int superCategoryInset;
    private final int subCategoryInset;

    public CategorySuggestionAdapter(List<ProductCategory> allCategories, Resources resources) {
        categories = allCategories;
        // Super-categories always get zero left inset; only sub-categories use the resource value.
        superCategoryInset = 0;
        subCategoryInset = resources.getDimensionPixelSize(R.dimen.search_suggestion_sub_category_inset);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the category.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CategoryViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_suggestions_category_item, parent, false);

            holder = new CategoryViewHolder();
            holder.textView = ((TextView) convertView.findViewById(R.id.text_view));
            convertView.setTag(holder);

            bindCategoryView(holder, position);
        } else {
            holder = ((CategoryViewHolder) convertView.getTag());
            // Binding happens in both branches because a recycled row still carries the previous
            // category's text and padding.
            bindCategoryView(holder, position);
        }

        return convertView;
    }

    private void bindCategoryView(CategoryViewHolder holder, int position) {
        ProductCategory category = ((ProductCategory) getItem(position));
        holder.textView.setText(category.getCategoryName());
        int insetLeft = category.isSuperCategory() ? superCategoryInset : subCategoryInset;
        // Only the left padding is replaced; top, right and bottom keep the values from the
        // layout.
        holder.textView.setPadding(insetLeft, holder.textView.getPaddingTop(),
                holder.textView.getPaddingRight(), holder.textView.getPaddingBottom());
    }

    static class CategoryViewHolder {
        TextView textView;

        private CategoryViewHolder() {
        }
    }
}
