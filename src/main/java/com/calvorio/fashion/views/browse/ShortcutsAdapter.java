/*
 * Shows ShortcutItem tiles in a RecyclerView, each with its name and an image loaded by Picasso,
 * and reports taps to a ShortcutClickedListener. The adapter keeps the list it was given, so
 * changes to that list must be followed by an adapter notification. A click resolves its item from
 * the holder's position at tap time, not from the item last bound.
 */
package com.calvorio.fashion.views.browse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShortcutsAdapter extends RecyclerView.Adapter<ShortcutsAdapter.ViewHolder> {

    private final Context context;
    private final List<ShortcutItem> items;
    private final ShortcutClickedListener clickListener;

    public ShortcutsAdapter(Context context, List<ShortcutItem> shortcuts, ShortcutClickedListener clickListener) {
        this.context = context;
        // The given list is stored as is; getItemCount and the click handler both read it live.
        this.items = shortcuts;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_browse_shortcut, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShortcutItem shortcut = items.get(position);
        holder.bind(shortcut);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            textView = itemView.findViewById(R.id.text_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() can be NO_POSITION (-1) during a layout change, in
                    // which case the click is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Looking the item up at click time, instead of capturing it in bind, keeps
                    // clicks matched to the right item after items move.
                    clickListener.onShortcutClicked(items.get(position));
                }
            });
        }

        void bind(ShortcutItem shortcut) {
            textView.setText(shortcut.mName);
            loadImage(shortcut);
        }

        private void loadImage(ShortcutItem shortcut) {
            // fit() scales the image to the ImageView's bounds, so the request waits until the
            // view is measured. When a holder is rebound, the new request targets the same
            // ImageView, and Picasso replaces the earlier one.
            Picasso.with(context)
                    .load(shortcut.mRemoteImageUrl)
                    .fit()
                    .into(imageView);
        }
    }

    public interface ShortcutClickedListener {

        void onShortcutClicked(ShortcutItem item);
    }
}
