/*
 * Base list adapter for the selection list: each row shows an item's name and a tick, and
 * subclasses supply the name and the selected state. Rows are recycled through a ViewHolder kept
 * as the view's tag.
 */
package com.calvorio.fashion.views.ui.multi_item_selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvorio.fashion.R;

import java.util.List;

public abstract class SelectionAdapter<T> extends ArrayAdapter<T> {
    public SelectionAdapter(Context context, List<T> filters) {
        // Resource id 0 is never used for inflation, because getView builds every row itself.
        super(context, 0, filters);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View viewToReturn;
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewToReturn = LayoutInflater.from(getContext()).inflate(R.layout.filter_list_item, parent, false);
            viewHolder = new ViewHolder(viewToReturn);
            viewToReturn.setTag(viewHolder);
        } else {
            viewToReturn = convertView;
            viewHolder = (ViewHolder) viewToReturn.getTag();
        }
        final T data = getItem(position);
        String name = getItemName(data);
        viewHolder.itemNameView.setText(name);
        // Both branches set the tick, so a recycled row never keeps the tick of the item it showed
        // before; INVISIBLE keeps the tick's space in the layout.
        if (isItemSelected(data)) {
            viewHolder.tickView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tickView.setVisibility(View.INVISIBLE);
        }
        return viewToReturn;
    }

    protected abstract String getItemName(T item);

    protected abstract boolean isItemSelected(T item);

    class ViewHolder {
        public TextView itemNameView;
        public ImageView tickView;

        public ViewHolder(View view) {
            this.itemNameView = (TextView) view.findViewById(R.id.item_name);
            this.tickView = (ImageView) view.findViewById(R.id.item_tick);
        }
    }
}
