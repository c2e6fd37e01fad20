/*
 * Holds the views of one product cell and fills them from a ProductDetail: the brand in the name
 * field, the supplier, a formatted price, and an image loaded by Picasso. A click anywhere on the
 * cell is reported with the holder's layout position.
 */
package com.calvorio.fashion.views.product_results.products_list_view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.utils.FormattingUtils;
import com.squareup.picasso.Picasso;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_item_container)
    View mContainer;
    @BindView(R.id.product_img)
    ImageView mImageView;
    @BindView(R.id.product_name)
    TextView mNameTV;
    @BindView(R.id.product_price_tv)
    TextView mPriceTV;
    @BindView(R.id.product_supplier_tv)
    TextView mSupplierTV;

    public ProductViewHolder(View itemView, final ViewClickedListener listener) {
        super(itemView);
        // Fills the @BindView fields from itemView; they stay null until this runs.
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not at creation, because a holder is reused
                // for different items.
                int position = getLayoutPosition();
                listener.onProductClicked(position);
            }
        });
    }

    public void bindWith(ProductDetail product) {
        String formattedBrand = formatBrand(product.getBrand());
        mNameTV.setText(formattedBrand);

        String supplier = product.getSupplier();
        mSupplierTV.setText(supplier);

        CharSequence price = FormattingUtils.getPriceString(itemView.getContext(), product);
        mPriceTV.setText(price);

        mContainer.setBackgroundResource(R.drawable.product_item_bg);

        // Picasso shows the placeholder while loading and the error drawable if the load fails,
        // scaling the image to fit inside the view without cropping.
        String imageUrl = product.getImageUrl();
        Picasso.with(itemView.getContext())
                .load(imageUrl)
                .error(R.drawable.error)
                .placeholder(R.drawable.ico_placeholder)
                .fit()
                .centerInside()
                .into(mImageView);
    }

    private String formatBrand(String brand) {

        // Returns the brand unchanged.
        return brand;
    }

    public interface ViewClickedListener {
        void onProductClicked(int position);
    }
}
