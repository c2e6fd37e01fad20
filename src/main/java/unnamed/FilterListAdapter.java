/*
 * Base RecyclerView adapter for a list of filter options, with subclasses supplying only each
 * item's label. setItems replaces the items and the selected set and rebinds every row; selected
 * rows are drawn bold with a tick shown. A row click reports the item at the holder's current
 * adapter position to the listener, but selection is not changed here, so the caller must call
 * setItems again to update the display.
 */
package unnamed;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvorio.fashion.R;

import java.util.List;
import java.util.Set;

public abstract class FilterListAdapter<T> extends RecyclerView.Adapter {

    private final OnItemClickListener<T> listener;
    /**
     * Null until setItems is called; getItemCount reports 0 meanwhile.
     */
    private List<T> items;
    /**
     * Selection is tested with the set's contains, so it follows the equality that T and the set
     * define.
     */
    private Set<T> selectedItems;

    protected FilterListAdapter(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public void setItems(List<T> items, Set<T> selectedItems) {
        this.items = items;
        this.selectedItems = selectedItems;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come from createItemViewHolder, so the cast holds unless a subclass returns
        // another holder type.
        bindItemViewHolder(((ItemViewHolder) holder), position);
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        final T item = items.get(position);
        final boolean isItemSelected = selectedItems.contains(item);
        holder.nameView.setText(getItemLabel(item));
        holder.nameView.setTypeface(isItemSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.tickView.setVisibility(isItemSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    protected abstract String getItemLabel(T item);

    public interface OnItemClickListener<T> {
        void onItemClicked(T item);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final View tickView;

        ItemViewHolder(View itemView) {
            super(itemView);
            nameView = ((TextView) itemView.findViewById(R.id.item_name));
            tickView = itemView.findViewById(R.id.item_tick);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the row is being removed or awaiting layout;
                    // such clicks are ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClicked(items.get(position));
                    }
                }
            });
        }
    }
}
