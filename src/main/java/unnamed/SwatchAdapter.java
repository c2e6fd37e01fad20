/*
 * Shows swatch images in a RecyclerView and lets the user toggle any number of them as selected.
 * The selection lives in selectedSwatches, a list of models kept beside swatches. Binding checks
 * whether a model is in the selection to show or hide an overlay. A click toggles that model,
 * redraws its row and then notifies the listener. setSwatches replaces the data and starts a new
 * empty selection.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.snap_it.SwatchModel;

import java.util.ArrayList;
import java.util.List;

public class SwatchAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final SwatchSelectionListener listener;
    /**
     * Starts empty, so getItemCount returns 0 before setSwatches is called.
     */
    private List<SwatchModel> swatches = new ArrayList<>();
    /**
     * Membership uses SwatchModel equality through contains and remove. getSelectedSwatches
     * returns this list itself, so callers see later toggles.
     */
    private List<SwatchModel> selectedSwatches = new ArrayList<>();

    public SwatchAdapter(Context context, SwatchSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setSwatches(List<SwatchModel> swatches) {
        // The caller's list is stored by reference. A new selection list is made rather than
        // clearing the old one, so a list previously returned by getSelectedSwatches keeps its old
        // contents.
        this.swatches = swatches;
        selectedSwatches = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return swatches.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createSnapViewHolder, so the cast holds; viewType is ignored
        // there.
        bindSwatch((SnapViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSnapViewHolder(parent, viewType);
    }

    public void bindSwatch(SnapViewHolder holder, int position) {
        SwatchModel swatch = swatches.get(position);
        // Selection is recomputed on each bind, so a recycled holder's overlay always matches its
        // new position.
        boolean selected = selectedSwatches.contains(swatch);
        swatch.loadImageInto(holder.snapImage);
        holder.setSelected(selected);
    }

    public SnapViewHolder createSnapViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_edit_user_snaps, parent, false);
        return new SnapViewHolder(view);
    }

    public List<SwatchModel> getSelectedSwatches() {
        return selectedSwatches;
    }

    class SnapViewHolder extends RecyclerView.ViewHolder {

        final ImageView snapImage;
        private final View selectedOverlay;

        public SnapViewHolder(View view) {
            super(view);
            this.snapImage = (ImageView) view.findViewById(R.id.snap_image);
            this.selectedOverlay = view.findViewById(R.id.selected_overlay);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the item is being removed or a
                    // layout is pending, and such clicks are ignored.
                    int position = getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {
                        SwatchModel model = swatches.get(position);
                        // A second click on the same swatch removes it from the selection.
                        if (selectedSwatches.contains(model)) {
                            selectedSwatches.remove(model);
                        } else {
                            selectedSwatches.add(model);
                        }
                        // Only this row rebinds, which refreshes its overlay.
                        notifyItemChanged(position);

                        if (listener != null) {
                            // The listener is called after the selection has changed, so
                            // getSelectedSwatches already includes or excludes the clicked model.
                            listener.onSwatchClicked(swatches.get(position));
                        }
                    }
                }
            });
        }

        void setSelected(boolean selected) {
            selectedOverlay.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    public interface SwatchSelectionListener {
        void onSwatchClicked(SwatchModel swatchModel);
    }
}
