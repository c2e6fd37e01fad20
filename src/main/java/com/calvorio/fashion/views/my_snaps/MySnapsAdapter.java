/*
 * Feeds a RecyclerView grid whose first two cells are fixed buttons, camera then gallery, followed
 * by one cell per snap. getItemViewType maps each position to type 0, 1 or 2; onCreateViewHolder
 * builds the matching holder, and snap cells index the list with the position shifted by two.
 * Camera, gallery and snap taps are all forwarded to the single SnapActionListener given at
 * construction. setSnaps replaces the list and redraws every cell.
 */
package com.calvorio.fashion.views.my_snaps;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.snap_it.SwatchModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwatchViewHolder;

class MySnapsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives all three kinds of tap from the grid; the inner holder classes read it directly.
     */
    private final SnapActionListener listener;
    /**
     * Starts empty so the grid shows just the two buttons until setSnaps is called; setSnaps
     * stores the caller's list itself rather than a copy.
     */
    private List<SwatchModel> snaps = new ArrayList<>();

    MySnapsAdapter(SnapActionListener listener) {
        this.listener = listener;
    }

    public void setSnaps(List<SwatchModel> snaps) {
        this.snaps = snaps;
        // The whole data set is reported as changed, so every visible cell, buttons included, is
        // rebound.
        this.notifyDataSetChanged();
    }

    // The first two positions hold the camera and gallery buttons.
    private SwatchModel getSnap(int position) {
        // Position 2 maps to index 0 and position 5 to index 3; position 0 or 1 would give a
        // negative index and make get throw.
        return snaps.get(position - 2);
    }

    @Override
    public int getItemCount() {
        // An empty list still yields a count of 2, so both buttons always show; three snaps give
        // 5.
        return snaps.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the camera button, 1 the gallery button and 2 every snap cell;
        // onCreateViewHolder and onBindViewHolder depend on these exact values.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        switch (viewType) {
            case 0:
                result = createCameraViewHolder(parent);
                break;
            case 1:
                result = createGalleryViewHolder(parent);
                break;
            case 2:
                result = createSnapViewHolder(parent);
                break;
            default:
                // Reached only if a view type outside 0 to 2 is ever produced.
                throw new IllegalStateException("No view holder defined for this viewType");
        }
        return result;
    }

    private RecyclerView.ViewHolder createCameraViewHolder(ViewGroup parent) {
        // Camera and gallery buttons share one layout; each holder subclass sets its own icon,
        // text and click action.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_my_snaps_image_button, parent, false);
        return new CameraButtonViewHolder(view);
    }

    private RecyclerView.ViewHolder createGalleryViewHolder(ViewGroup parent) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_my_snaps_image_button, parent, false);
        return new GalleryButtonViewHolder(view);
    }

    private RecyclerView.ViewHolder createSnapViewHolder(ViewGroup parent) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_user_snaps, parent, false);
        // getSnap treats the position handed to this click callback as an adapter position and
        // shifts it by two before passing the snap on.
        return new SwatchViewHolder(view, new SwatchViewHolder.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                listener.onSnapClicked(getSnap(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Button cells need no per-position binding because their icon and text are set once in
        // their constructors; only snap cells are filled from the list.
        if (getItemViewType(position) == 2) {
            SwatchViewHolder snapViewHolder = (SwatchViewHolder) holder;
            SwatchModel snap = getSnap(position);
            snapViewHolder.bindSwatch(snap);
        }
    }

    /**
     * Implemented by the screen hosting the grid to react to the two buttons and to a tapped snap.
     */
    interface SnapActionListener {
        void onCameraClicked();
        void onGalleryClicked();
        void onSnapClicked(SwatchModel snap);
    }

    /**
     * Base of both button cells: ButterKnife.bind fills the image and title fields from itemView,
     * so subclasses can use them right after calling super.
     */
    class ButtonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView mImageView;

        @BindView(R.id.title)
        TextView mTextView;

        ButtonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class CameraButtonViewHolder extends ButtonViewHolder {

        private CameraButtonViewHolder(View itemView) {
            super(itemView);
            // Set once here because onBindViewHolder never rebinds button cells.
            mImageView.setImageResource(R.drawable.ic_camera_alt_black_48dp);
            mTextView.setText(R.string.my_snap_camera_btn);
        }

        /**
         * Invoked through the binding's click listener on image_btn_container; as a non-static
         * inner class the holder reaches the adapter's listener directly.
         */
        @SuppressWarnings("unused")
        @OnClick(R.id.image_btn_container)
        void onCameraClicked() {
            listener.onCameraClicked();
        }
    }

    class GalleryButtonViewHolder extends ButtonViewHolder {

        private GalleryButtonViewHolder(View itemView) {
            super(itemView);
            // Set once here because onBindViewHolder never rebinds button cells.
            mImageView.setImageResource(R.drawable.ic_insert_photo_black_48dp);
            mTextView.setText(R.string.my_snap_gallery_btn);
        }

        /**
         * Uses the same container id as the camera button, but the gallery holder's binding routes
         * that click here.
         */
        @SuppressWarnings("unused")
        @OnClick(R.id.image_btn_container)
        void onGalleryClicked() {
            listener.onGalleryClicked();
        }
    }
}
