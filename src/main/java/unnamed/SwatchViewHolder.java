/*
 * Holds one list item that shows a snap image with a circular swatch bitmap that is computed off
 * the main thread. bindSwatch resets the views and starts the snap image load. It then runs
 * getScaledSwatch on the io scheduler and delivers the bitmap on the main thread. The current
 * Subscription is kept so that a rebind cancels a load started for an earlier model.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.snap_it.SwatchModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SwatchViewHolder extends RecyclerView.ViewHolder {

    private final CircleImageView swatchImage;
    private final ImageView snapImage;
    /**
     * The active swatch load, or null before the first bind. Unsubscribing it stops a stale bitmap
     * from arriving after the holder is rebound.
     */
    private Subscription subscription;

    public SwatchViewHolder(View itemView, final ItemClickListener listener) {
        super(itemView);

        snapImage = (ImageView)itemView.findViewById(R.id.snap_image);
        swatchImage = (CircleImageView)itemView.findViewById(R.id.swatch_image);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while the position is NO_POSITION; the listener receives only
                // the adapter position, not the model.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClicked(position);
                }
            }
        });
    }

    public void bindSwatch(final SwatchModel model) {

        // Resetting first makes a rebound holder show the placeholder with the swatch hidden until
        // the new bitmap arrives.
        resetViews();
        model.loadImageInto(snapImage);

        cancelImageLoad();
        // fromCallable defers the scaling until subscription. With the raw Callable and Subscriber
        // types, onNext receives Object, which is cast back to Bitmap.
        subscription = Observable.fromCallable(new Callable() {
            @Override
            public Bitmap call() throws Exception {
                final int imageSize = 500;
                return model.getScaledSwatch(itemView.getContext(), imageSize);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        showBitmap((Bitmap)o);
                    }

                    private void showBitmap(Bitmap bitmap) {
                        swatchImage.setImageBitmap(bitmap);
                        // The swatch becomes visible only when a bitmap arrives; resetViews left
                        // it INVISIBLE, so a failed load leaves it hidden.
                        swatchImage.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void cancelImageLoad() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void resetViews() {
        cancelImageLoad();
        swatchImage.setImageBitmap(null);
        swatchImage.setVisibility(View.INVISIBLE);
        // Puts the snap image back to the placeholder with no colour filter and a transparent
        // background before each new load.
        snapImage.setImageResource(R.drawable.user_snap_placeholder);
        snapImage.clearColorFilter();
        snapImage.setBackgroundColor(Color.TRANSPARENT);
    }

    public interface ItemClickListener {
        void onItemClicked(int position);
    }
}
