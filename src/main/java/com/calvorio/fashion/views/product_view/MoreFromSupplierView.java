/*
 * A vertical section that inflates its layout and switches a ViewAnimator between loading (child
 * 0), the product grid (child 1) and the error view (child 2) when the presenter asks. Taps on a
 * product, the error view or the shop button go to the presenter only while one is set, and
 * navigation the presenter requests goes out through MoreFromSupplierListener. setPresenter binds
 * this view to a presenter and removePresenter unbinds and drops it. The grid has three columns
 * and shows at most nine products, with titles built from the brand name.
 */
package com.calvorio.fashion.views.product_view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.image.ImageUtils;
import com.calvorio.fashion.views.product_results.products_list_view.ProductListAdapter;

import java.util.Collections;
import java.util.List;

public class MoreFromSupplierView extends LinearLayout implements MoreFromSupplierPresenter.ProductPageSectionView {
    private MoreFromSupplierPresenter presenter;
    private MoreFromSupplierListener listener;
    private ViewAnimator animator;
    private RecyclerView productsRecyclerView;
    private ProductListAdapter productAdapter;
    private Button shopSupplierButton;
    private TextView productsTitle;

    public MoreFromSupplierView(Context context) {
        super(context);
        initViews();
    }

    public MoreFromSupplierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MoreFromSupplierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout.
        inflate(getContext(), R.layout.product_page_more_from_supplier_view, this);
        setOrientation(LinearLayout.VERTICAL);

        animator = (ViewAnimator) findViewById(R.id.supplier_products_view_animator);
        // Tapping the error view asks the presenter to retry.
        findViewById(R.id.supplier_products_error_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onErrorViewClicked();
                }
            }
        });
        productsTitle = (TextView) findViewById(R.id.more_suppliers_products);
        // The adapter starts with an empty list and receives real products in showProducts.
        productAdapter = new ProductListAdapter(Collections.<ProductDetail>emptyList(), R.layout.more_from_supplier_product_item, new ProductListAdapter.OnProductClickListener() {
            @Override
            public void onProductClicked(int position) {
                if (presenter != null) {
                    presenter.onProductClicked(position);
                }
            }
        });
        productsRecyclerView = (RecyclerView) findViewById(R.id.supplier_products_recycler_view);
        // With nested scrolling off, the grid does not scroll on its own inside an enclosing
        // scrolling page.
        productsRecyclerView.setNestedScrollingEnabled(false);
        productsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        shopSupplierButton = (Button) findViewById(R.id.shop_supplier_button);
        shopSupplierButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onViewAllClicked();
                }
            }
        });
    }

    public void setPresenter(MoreFromSupplierPresenter presenter) {
        this.presenter = presenter;
        // The presenter gets this view as soon as it is stored, so calls back to the view find the
        // field already set.
        this.presenter.bindView(this);
    }

    public void setListener(MoreFromSupplierListener listener) {
        this.listener = listener;
    }

    public void removePresenter() {
        // This expects a presenter to have been set; afterwards the click handlers skip forwarding
        // because presenter is null.
        presenter.unbindView();
        presenter = null;
    }

    public void setBrandName(String brandName) {
        productsTitle.setText(buildAlsoFromText(brandName));
        shopSupplierButton.setText(buildShopText(brandName));
    }

    private String buildAlsoFromText(String brandName) {
        // The localized prefix and the brand name are joined with one space, e.g. the prefix
        // followed by " Acme".
        return getContext().getString(R.string.also_from_supplier) + " " + brandName;
    }

    private String buildShopText(String brandName) {
        return getContext().getString(R.string.shop_supplier) + " " + brandName;
    }

    @Override
    public void showLoading() {
        animator.setDisplayedChild(0);
    }

    @Override
    public void showProducts(List<ProductDetail> products) {
        // At most nine items are shown, three full rows of three: 14 products give indices 0 to 8,
        // while 5 products are all shown.
        final List<ProductDetail> visibleProducts = products.subList(0, Math.min(products.size(), 9));
        productAdapter.setProducts(visibleProducts);
        // The adapter is attached again on each call, which also restores it after unbindDrawables
        // has detached it.
        productsRecyclerView.setAdapter(productAdapter);
        animator.setDisplayedChild(1);
    }

    @Override
    public void showError() {
        animator.setDisplayedChild(2);
    }

    @Override
    public void showProductPage(ProductDetail product) {
        // The listener must be set before any product or "view all" tap is handled.
        listener.showProductPage(product);
    }

    @Override
    public void showAllProducts(User.Gender gender, Brand brand) {
        listener.showAllProductsFromBrand(gender, brand);
    }

    public void unbindDrawables() {
        // The adapter and child views are detached first, so recycled rows do not keep the views
        // whose drawables are being released.
        productsRecyclerView.setAdapter(null);
        productsRecyclerView.removeAllViewsInLayout();
        ImageUtils.unbindDrawables(productsRecyclerView);
    }


    public interface MoreFromSupplierListener {
        void showProductPage(ProductDetail product);

        void showAllProductsFromBrand(User.Gender gender, Brand brand);
    }

}
