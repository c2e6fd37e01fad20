/*
 * A compound view that shows one brand, as its logo image or, when it has no logo URL, as its
 * name, with yes and no buttons that report that brand to a listener. Callers set the listener and
 * the brand, then call showBrand, and can wrap slow work in showLoading and hideLoading, which
 * also turn the buttons off and back on. Views and click handlers are wired by ButterKnife through
 * the generated binding class.
 */
package com.calvorio.fashion.views.brands.brands_list_screen;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.Brand;
import com.squareup.picasso.Picasso;

public class BrandPickerView extends LinearLayout {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.brand_image)
    ImageView brandImageView;
    @BindView(R.id.brand_title)
    TextView brandTitleView;
    @BindView(R.id.yes_button)
    Button yesButton;
    @BindView(R.id.no_button)
    Button noButton;
    @BindView(R.id.loading_view)
    View loadingView;

    private Brand brand;
    private Listener listener;

    public BrandPickerView(Context context) {
        super(context);
        // Every constructor ends in setup, so however the view is created, from code or from XML,
        // its children exist and are bound.
        setup();
    }

    public BrandPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public BrandPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        // The layout must be inflated into this view before bind runs, because binding looks up
        // children by ID and fails if they are missing.
        inflate(getContext(), R.layout.brand_picker_view, this);
        ButterKnife.bind(this);
    }

    public interface Listener {
        void onYesClicked(Brand brand);

        void onNoClicked(Brand brand);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the brand; nothing is drawn until showBrand, and the buttons report whatever
     * brand is stored when they are clicked.
     */
    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public void showBrand() {

        // Hiding the loading view also turns the buttons back on, so a brand shown after
        // showLoading can be answered straight away.
        hideLoading();

        String logo = brand.getLogoUrl();

        // Example: a brand whose logo URL is "" or null shows its name text and hides the image;
        // any other value is loaded as an image and hides the name.
        if (logo == null || logo.isEmpty()) {
            showTitle(brand.getName());
        } else {
            showImage(logo);
        }
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        // The buttons stay disabled until hideLoading or showBrand runs, so no answer can be sent
        // while work is pending.
        disableButtons();
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
        enableButtons();
    }

    private void showImage(String logoUrl) {
        Picasso.with(getContext())
                .load(logoUrl)
                .fit().centerInside()
                .into(brandImageView);

        brandTitleView.setVisibility(GONE);
        brandImageView.setVisibility(VISIBLE);
    }

    private void showTitle(String title) {
        brandTitleView.setText(title);

        brandTitleView.setVisibility(VISIBLE);
        brandImageView.setVisibility(GONE);
    }

    private void disableButtons() {
        noButton.setEnabled(false);
        yesButton.setEnabled(false);
    }

    private void enableButtons() {
        noButton.setEnabled(true);
        yesButton.setEnabled(true);
    }

    @OnClick(R.id.no_button)
    void onNoButtonClicked() {
        // setListener must be called before the buttons can be clicked, as the listener is called
        // without a null check.
        listener.onNoClicked(brand);
    }

    @OnClick(R.id.yes_button)
    void onYesButtonClicked() {
        listener.onYesClicked(brand);
    }
}
