/*
 * Feeds a list of products into a RecyclerView, inflating one caller-chosen layout per item and
 * forwarding item clicks, as positions, to a listener. The list is held by reference, so its owner
 * can change it in place and then call notifyDataSetChanged, as the fragment does.
 */
package com.calvorio.fashion.views.product_results.products_list_view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvorio.fashion.data_sources.models.products.ProductDetail;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductViewHolder> {

    private List<ProductDetail> products = new ArrayList<>();
    private final OnProductClickListener clickListener;
    private final int itemLayoutRes;

    /**
     * productsToShow becomes the backing list itself; its size and order define the items.
     */
    public ProductListAdapter(List<ProductDetail> productsToShow, int layoutRes, OnProductClickListener onProductClickListener) {
        this.products = productsToShow;
        this.itemLayoutRes = layoutRes;
        this.clickListener = onProductClickListener;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(itemLayoutRes, parent, false);
        // Wraps the holder's callback so each click reaches the adapter's listener with the
        // position unchanged.
        ProductViewHolder.ViewClickedListener listener = new ProductViewHolder.ViewClickedListener() {
            @Override
            public void onProductClicked(int position) {
                clickListener.onProductClicked(position);
            }
        };
        return new ProductViewHolder(view, listener);
    }

    /**
     * Replaces the backing reference and redraws every item; later changes to the old list are no
     * longer seen.
     */
    public void setProducts(List<ProductDetail> productsToShow) {
        this.products = productsToShow;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        ProductDetail product = products.get(position);
        holder.bindWith(product);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public List<ProductDetail> getProducts() {
        return products;
    }

    public interface OnProductClickListener {
        void onProductClicked(int position);
    }
}
