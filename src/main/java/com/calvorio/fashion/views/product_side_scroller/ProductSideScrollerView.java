/*
 * A FrameLayout showing a titled, horizontally scrolling row of products with a view-all button,
 * acting as the passive view for ProductSideScrollerPresenter. A ViewAnimator switches between
 * page 0 (loading), 1 (product list), 2 (error) and 3 (no products). Product, error-page and
 * view-all clicks go to the presenter, which calls back showAllProducts or showProductPage; those
 * are handed to the external listener. The list's scroll state is captured on instance-state save
 * and in unbindDrawables. It is reapplied once, the next time showProducts installs a new adapter.
 */
package com.calvorio.fashion.views.product_side_scroller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.utils.image.ImageUtils;
import com.calvorio.fashion.views.filter.colours.ColourIconFactory;
import com.calvorio.fashion.views.product_results.products_list_view.ProductListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductSideScrollerView extends FrameLayout implements ProductListAdapter.OnProductClickListener, ProductSideScrollerPresenter.ProductSideScrollerView {
    private View titleContainer;
    private TextView titleText;
    private TextView subtitleText;
    private ImageView titleImage;
    private ImageView colourImageView;
    private View viewAllButton;
    private TextView viewAllButtonText;
    private RecyclerView productsRecyclerView;
    private ProductListAdapter productAdapter;
    private ProductSideScrollerPresenter presenter;
    private ViewAnimator animator;
    private LinearLayoutManager layoutManager;
    /**
     * Layout manager state waiting to be applied. It is set by onRestoreInstanceState or
     * unbindDrawables and consumed and cleared by restoreLayoutState.
     */
    private Parcelable savedLayoutState;
    private ProductSliderScrollerListener listener;

    public ProductSideScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    public ProductSideScrollerView(Context context) {
        super(context);
        initViews();
    }
    public ProductSideScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * All three constructors end here, inflating the layout into this FrameLayout. The error_view
     * and view_all_btn lookups are used without null checks, so the layout must contain them.
     */
    private void initViews(){
        inflate(getContext(), R.layout.product_side_scroller_view, this);

        animator = (ViewAnimator) findViewById(R.id.view_animator);

        // The presenter is null-checked because clicks can arrive before setPresenter or after
        // removePresenter.
        findViewById(R.id.error_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(presenter != null)
                    presenter.onErrorViewClicked();
            }
        });

        titleContainer = findViewById(R.id.title_container);
        titleText = (TextView) findViewById(R.id.product_scroller_title);
        colourImageView = (ImageView) findViewById(R.id.colour_image_view);
        subtitleText = (TextView) findViewById(R.id.product_scroller_subtitle);
        titleImage = (ImageView) findViewById(R.id.product_scroller_image);

        viewAllButton = findViewById(R.id.view_all_btn);
        viewAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(presenter != null)
                    presenter.onViewAllClicked();
            }
        });
        viewAllButtonText = (TextView) findViewById(R.id.view_all_btn_tv);

        // A horizontal row that is not reversed, so position 0 sits at the left.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        productsRecyclerView = (RecyclerView) findViewById(R.id.products_recycler_view);
        productsRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onProductClicked(int position) {
        if(presenter != null)
            presenter.onProductClicked(position);
    }

    @Override
    public void showLoading() {
        viewAllButton.setVisibility(INVISIBLE);
        setDisplayedPage(0);
    }

    @Override
    public void showProducts(List<ProductDetail> products) {
        if(products.isEmpty())
            showNoProducts();
        else {
            viewAllButton.setVisibility(VISIBLE);
            // A new adapter is built only when the list differs or the recycler no longer holds
            // this adapter. The recycler loses it after unbindDrawables sets it to null. Otherwise
            // the current scroll position is left alone.
            if(!isShowingProducts(products)) {
                productAdapter = new ProductListAdapter(products, R.layout.product_side_scroller_item, this);
                productsRecyclerView.setAdapter(productAdapter);
                // Scrolling to the start first lets a pending saved state override it. With no
                // saved state, the row starts at its first item.
                productsRecyclerView.scrollToPosition(0);
                restoreLayoutState();
            }
            setDisplayedPage(1);
        }

    }

    /**
     * List.equals compares element by element. The identity check catches the case where the
     * recycler was detached from this adapter.
     */
    private boolean isShowingProducts(List<ProductDetail> products){
        return productAdapter != null
                && products.equals(productAdapter.getProducts())
                && productsRecyclerView.getAdapter() == productAdapter;
    }

    private void restoreLayoutState(){
        if(savedLayoutState != null){
            layoutManager.onRestoreInstanceState(savedLayoutState);
            savedLayoutState = null;
        }
    }

    /**
     * Page indices used across the view: 0 loading, 1 products, 2 error, 3 no products.
     */
    private void setDisplayedPage(int position){
        if(animator != null && animator.getDisplayedChild() != position)
            animator.setDisplayedChild(position);
    }

    @Override
    public void showNoProducts() {
        viewAllButton.setVisibility(INVISIBLE);
        setDisplayedPage(3);
    }

    public void showTitle(String title){
        titleText.setText(title);
        titleContainer.setVisibility(VISIBLE);
        subtitleText.setVisibility(GONE);
        titleImage.setVisibility(GONE);
        colourImageView.setVisibility(GONE);
    }

    public void showTitleAndSubtitle(String title, String subtitle){
        titleText.setText(title);
        subtitleText.setText(subtitle);

        titleContainer.setVisibility(VISIBLE);
        subtitleText.setVisibility(VISIBLE);
        titleImage.setVisibility(GONE);
        colourImageView.setVisibility(GONE);
    }

    /**
     * The fallback text is always set. With a non-empty URL, the text container is hidden and
     * Picasso loads the image; with a null or empty URL, the text title is shown instead.
     */
    public void showImageAsTitle(String titleImageUrl, String titleFallback){
        subtitleText.setVisibility(GONE);
        colourImageView.setVisibility(GONE);

        titleText.setText(titleFallback);

        if(titleImageUrl != null && !titleImageUrl.isEmpty()) {
            titleContainer.setVisibility(GONE);
            titleImage.setVisibility(VISIBLE);
            Picasso.with(getContext())
                    .load(titleImageUrl.isEmpty() ? null : titleImageUrl)
                    .into(titleImage);
        }
        else {
            titleContainer.setVisibility(VISIBLE);
            titleImage.setVisibility(GONE);
        }
    }

    public void showTitleAndColour(String title, Integer colour){
        titleText.setText(title);

        // The circle is sized to one text line and the ring scales with it. For example, a line
        // height of 40 gives round(40 × 0.02) + 1 = round(0.8) + 1 = 2.
        int totalSize = titleText.getLineHeight();
        float radiusRatio = 0.02f;
        int ringWidth = Math.round(totalSize * radiusRatio) + 1;
        Drawable drawable = ColourIconFactory.createColouredCircle(
                colour, totalSize, ringWidth
        );
        colourImageView.setImageDrawable(drawable);

        titleContainer.setVisibility(VISIBLE);
        colourImageView.setVisibility(VISIBLE);
        subtitleText.setVisibility(GONE);
        titleImage.setVisibility(GONE);
    }

    /**
     * The title container is forced visible and the image hidden, so after showImageAsTitle the
     * fallback text shows above the error page.
     */
    @Override
    public void showError() {
        viewAllButton.setVisibility(INVISIBLE);
        titleImage.setVisibility(GONE);
        titleContainer.setVisibility(VISIBLE);
        setDisplayedPage(2);
    }

    @Override
    public void showAllProducts() {
        if(listener != null)
            listener.showAllProducts();
    }

    @Override
    public void showProductPage(ProductDetail product) {
        if(listener != null)
            listener.showProductPage(product);
    }

    public void setViewAllButtonText(int resId){
        viewAllButtonText.setText(resId);
    }

    /**
     * Any earlier presenter is unbound first, so only the new one is bound to this view.
     */
    public void setPresenter(ProductSideScrollerPresenter presenter){
        if(this.presenter != null)
            removePresenter();
        this.presenter = presenter;
        presenter.bindView(this);
    }

    public void removePresenter(){
        if(presenter != null) {
            presenter.unbindView();
            presenter = null;
        }
    }

    public void setListener(ProductSliderScrollerListener listener) {
        this.listener = listener;
    }

                                /* State saving */
    public void unbindDrawables(){
        // Scroll state is saved before the adapter is detached. The next showProducts then sees no
        // adapter, builds a new one and restores this position.
        this.savedLayoutState = layoutManager.onSaveInstanceState();
        productsRecyclerView.setAdapter(null);
        productsRecyclerView.removeAllViewsInLayout();
        ImageUtils.unbindDrawables(productsRecyclerView);
    }

    /**
     * Only the layout manager's scroll state is added to the base state.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState myState = new SavedState(superState);
        myState.layoutState = layoutManager.onSaveInstanceState();
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects state produced by onSaveInstanceState above. The scroll state is held
        // in savedLayoutState and applied only when showProducts next installs an adapter.
        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.savedLayoutState = ss.layoutState;
    }

    /**
     * The layout state is parcelled after the base state, and the Parcel constructor reads it back
     * in the same order.
     */
    static class SavedState extends BaseSavedState {
        Parcelable layoutState;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // LinearLayoutManager.SavedState's class loader is used so the nested layout state can
            // be rebuilt.
            layoutState = in.readParcelable(LinearLayoutManager.SavedState.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(layoutState, flags);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Receives navigation requests forwarded from the presenter. With no listener set, they are
     * dropped.
     */
    public interface ProductSliderScrollerListener {
        void showAllProducts();
        void showProductPage(ProductDetail product);
    }
}
