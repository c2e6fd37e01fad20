/*
 * RecyclerView adapter that shows a fixed list of inspiration snaps, each as an item with a main
 * image and a swatch overlay. For each bound position, the ViewHolder clears its previous state,
 * asks the snap's swatch model to load the main image, and computes the swatch bitmap on an io
 * thread, showing it on the main thread when ready. A tap maps the holder's current adapter
 * position back to a snap and passes that snap to the click listener.
 */
package com.calvorio.fashion.views.home.inspiration;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvorio.fashion.R;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InspirationSnapsAdapter extends RecyclerView.Adapter<InspirationSnapsAdapter.ViewHolder> {

    /**
     * Kept by reference and never modified here; the item count and the click lookups read it
     * directly.
     */
    private final List<InspirationSnap> snaps;
    private final int layoutRes;
    private final Listener clickListener;

    public InspirationSnapsAdapter(List<InspirationSnap> snaps, Listener clickListener) {
        this.snaps = snaps;
        // Every item uses the same layout, and onCreateViewHolder ignores viewType.
        layoutRes = R.layout.item_user_snaps;
        this.clickListener = clickListener;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View viewItem = inflater.inflate(this.layoutRes, parent, false);
        return new ViewHolder(viewItem);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getSnap(position));
    }

    @Override public int getItemCount() {
        return this.snaps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.snap_image) ImageView mImageView;
        @BindView(R.id.swatch_image) ImageView mSwatchImageView;
        /**
         * The swatch load for the snap currently bound; resetViews cancels it when the holder is
         * rebound.
         */
        private Subscription swatchSubscription;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final InspirationSnap snap) {
            // The reset must run first, because a recycled holder may still have a swatch load
            // running for its previous snap, and cancelling it keeps that bitmap off this item.
            resetViews();
            bindSnapImage(snap);
            loadSwatch(snap);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than taken from snap, so if items
                    // have shifted, the row's current snap is reported; NO_POSITION, for example
                    // while the item is being removed, is ignored.
                    int position = getAdapterPosition();
                    boolean validPosition = position != RecyclerView.NO_POSITION;
                    if (validPosition ) {
                        InspirationSnap selectedSnap = getSnap(position);
                        clickListener.onInspirationSnapClicked(selectedSnap);
                    }
                }
            });
        }

        private void bindSnapImage(final InspirationSnap snap) {
            snap.mSwatchModel.loadImageInto(mImageView);
        }

        private void loadSwatch(final InspirationSnap snap) {
            // Largest dimension passed to getScaledSwatch.
            final int maxDimension = 500;
            // fromCallable defers the swatch computation until subscription;
            // subscribeOn(Schedulers.io()) runs it off the main thread, and observeOn(mainThread)
            // delivers the bitmap where the view can be touched.
            swatchSubscription = Observable.fromCallable(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    return computeSwatch();
                }

                public Bitmap computeSwatch() throws Exception {
                    return snap.getSwatch(itemView.getContext(), maxDimension);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onNext(Bitmap bitmap) {
                            showSwatch(bitmap);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        // Failures are ignored, and the swatch stays invisible as resetViews left
                        // it.
                        @Override
                        public void onError(Throwable e) {
                        }

                        public void showSwatch(Bitmap swatch) {
                            mSwatchImageView.setImageBitmap(swatch);
                            mSwatchImageView.setVisibility(View.VISIBLE);
                        }
                    });
        }

        private void resetViews() {
            // Cancelled before the views are cleared so a pending result cannot set a bitmap
            // afterwards.
            if (swatchSubscription != null && !swatchSubscription.isUnsubscribed()) {
                swatchSubscription.unsubscribe();
                swatchSubscription = null;
            }
            mSwatchImageView.setImageBitmap(null);
            // INVISIBLE rather than GONE keeps the swatch's space reserved in the layout while it
            // loads.
            mSwatchImageView.setVisibility(View.INVISIBLE);
            // The placeholder shows until the swatch model's image load replaces it; the color
            // filter and background are reset in case they were set on this recycled view.
            mImageView.setImageResource(R.drawable.user_snap_placeholder);
            mImageView.clearColorFilter();
            mImageView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private InspirationSnap getSnap(int position) {
        return this.snaps.get(position);
    }

    public interface Listener {
        void onInspirationSnapClicked(InspirationSnap inspirationSnap);
    }
}
