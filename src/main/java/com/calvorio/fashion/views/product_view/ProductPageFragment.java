/*
 * Displays one product passed in as a parcelable argument. The page shows the brand as title, a
 * large image, the name, the price and a buy button, followed by side-scrolling rows of colour
 * matches, shape matches, wear-it-with suggestions and more products from the same supplier.
 * onViewCreated builds every presenter once from that product and wires each row's listener to a
 * tracker event plus a fragment push. onResume attaches the presenters to this fragment and its
 * views, and onPause detaches them, so presenters are attached only between those two calls. The
 * presenters drive the screen back through methods such as showProduct, showWishListButton and
 * openShareChooser. Image loading waits for both the product URL and the card's first layout pass,
 * whichever comes last.
 */
package com.calvorio.fashion.views.product_view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.ProductViewTracker;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.wear_it_with.WearItWithProductsLoader;
import com.calvorio.fashion.data_sources.wear_it_with.WearItWithRepo;
import com.calvorio.fashion.utils.ErrorHandler;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.utils.ProductUtils;
import com.calvorio.fashion.utils.image.ImageUtils;
import com.calvorio.fashion.views.brands.UserNotSignedInDialog;
import com.calvorio.fashion.views.brands.brand_browse_screen.BrandBrowseFragment;
import com.calvorio.fashion.views.launch_activities.TabNavigationActivity;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerPresenter;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerView;
import com.calvorio.fashion.views.snap_similar.SnapSimilarResultsView;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.access.existing_user.SignInSelectorActivity;
import com.calvorio.fashion.views.user.access.new_user.JoinUsSelectorActivity;
import com.calvorio.fashion.views.wear_it_with.WearItWithOptionsFragment;
import com.calvorio.fashion.views.wishlist.WishListManager;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import unnamed.ProductDetailPresenter;
import unnamed.ProductPresenterFactory;
import unnamed.SimilarLoaderFactory;
import unnamed.WishListPresenter;

/**
 * Serves as the view for both the detail presenter and the wish-list presenter, and as listener
 * for the not-signed-in dialog.
 */
public class ProductPageFragment extends NavBarFragment
        implements UserNotSignedInDialog.UserNotSignInDialogListener, ProductDetailPresenter.ProductDetailView, WishListPresenter.WishListButtonView {
    /**
     * Shared singleton; its current user is read again each time the wish-list presenter is
     * rebuilt in onResume.
     */
    private final UserManager userManager = UserManager.getInstance();

    /**
     * Public and static so the fragment manager can re-create the dialog from its class alone; it
     * only supplies the wish-list wording to the shared not-signed-in dialog.
     */
    public static class SignInDialog extends UserNotSignedInDialog {
        @Override
        protected String getDialogTitle() {
            return getString(R.string.wishlist_sign_in_dialog_title);
        }

        @Override
        protected String getDialogMessage() {
            return getString(R.string.wishlist_dialog_message_sign_in);
        }
    }

    //Presenters
    private ProductDetailPresenter mActionsPresenter;
    private ProductSideScrollerPresenter mShapeMatchesPresenter;
    private WishListPresenter mWishListPresenter;
    /**
     * Last visibility pushed by the wish-list presenter, together with inWishList below; both are
     * kept so they can be applied whenever the menu item appears or is prepared again.
     */
    private boolean wishListButtonVisible;
    private boolean inWishList;
    /**
     * Null until onPrepareOptionsMenu runs; updateWishListButton skips the menu while it is null,
     * and the stored state is applied later.
     */
    private MenuItem wishListMenuItem;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.product_page_scroll_view)
    NestedScrollView mScrollView;
    /**
     * Set by showProduct; together with imageReady it gates loadProductImage.
     */
    private String imageUrl;
    @BindView(R.id.item_saved_notification)
    TextView mItemSavedNotification;
    @BindView(R.id.product_card_container)
    View mProductCardContainer;
    @BindView(R.id.product_image_view)
    ImageView mProductIV;
    @BindView(R.id.product_description)
    TextView mProductDescriptionTV;
    @BindView(R.id.buy_button_subtitle)
    TextView mBuyButtonSubtitleTV;
    @BindView(R.id.product_price)
    TextView mProductPriceTV;
    @BindView(R.id.product_buy_btn)
    View mBuyButton;
    @BindView(R.id.colour_matches_view)
    ProductSideScrollerView mColourMatchesView;
    @BindView(R.id.shape_matches_view)
    ProductSideScrollerView mShapeMatchesView;
    @BindView(R.id.shape_matches_section)
    View mShapeMatchesSection;
    @BindView(R.id.colour_matches_section)
    View mColourMatchesSection;
    @BindView(R.id.wear_it_with_section)
    View mWearItWithSection;
    @BindView(R.id.wear_it_with_view)
    ProductSideScrollerView mWearItWithView;
    @BindView(R.id.more_from_suppliers_view)
    MoreFromSupplierView mMoreFromSupplierView;
    private MoreFromSupplierPresenter moreFromSupplierPresenter;
    private ProductSideScrollerPresenter colourMatchesPresenter;
    private ProductSideScrollerPresenter wearItWithPresenter;
    private ProductPresenterFactory productPresenterFactory;
    private NetworkMonitor networkMonitor;
    /**
     * Becomes true only once the pre-draw pass has sized the card container.
     */
    private boolean imageReady = false;
    /**
     * Created in showProduct and null until then, which is why showImageViewer and
     * handleBackPressed both check it.
     */
    private ImageViewer imageViewer;


    private ProductViewTracker tracker;

    /**
     * The product lives in the arguments rather than in a field, so it survives the fragment being
     * re-created; getProductDetail reads it back on every use.
     */
    public static Fragment newInstance(ProductDetail product) {
        Bundle args = new Bundle();
        args.putParcelable("extra_product", product);

        Fragment fragment = new ProductPageFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_view_fragment, parent, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the setup calls below, since each of them touches a bound view.
        ButterKnife.bind(this, view);

        tracker = new ProductViewTracker(getContext());
        networkMonitor = new NetworkMonitor(getContext());

        // One factory built from the same product supplies the detail, shape, colour and
        // more-from-supplier presenters; wear-it-with is the only row built by hand.
        productPresenterFactory = new ProductPresenterFactory(getProductDetail(), networkMonitor,
                new SimilarLoaderFactory(getProductDetail(), ProductFilter.createBaseProductFilter(getProductDetail().getDepartment()), 100));

        setupBuyButton();
        setupColourMatches();
        setupShapeMatches();
        setupWearItWith();
        setupMoreFromSupplier();

        // Reset for every new view, so a re-created view waits for its own pre-draw sizing before
        // loading the image.
        imageReady = false;

        // Fires tracker.scrolledDown at most once per view: the listener clears itself on the
        // first scroll event, whatever the direction.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                tracker.scrolledDown();
                mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            }
        });
    }

    private void setupBuyButton() {
        // Created here but bound only in onResume; onResume and onPause both rely on this having
        // run first.
        mActionsPresenter = productPresenterFactory.createProductPresenter(tracker);

        mBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionsPresenter.onBuyClicked();
            }
        });

        // The card's height depends on the scroll view's measured height, which is known only
        // after layout, hence a one-shot pre-draw listener.
        mProductCardContainer.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so that later frames don't resize the card or reload the
                        // image.
                        mProductCardContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                        // The card takes 80% of the scroll view's height. For example, 1000 px
                        // gives 800, and 1234 px gives 987.2, which rounds to 987.
                        final int height = Math.round((float) mScrollView.getHeight() * 0.8f);
                        mProductCardContainer.getLayoutParams().height = height;
                        mProductCardContainer.setMinimumHeight(height);
                        // If showProduct already set imageUrl, the image loads now; otherwise
                        // showProduct loads it when it arrives.
                        imageReady = true;
                        loadProductImage();
                        // Returning false cancels this draw pass, so the next frame draws with the
                        // new height.
                        return false;
                    }
                });
    }

    /**
     * The shape and colour rows differ only in their presenter, their tracker events, their title
     * and the list that "view all" opens.
     */
    private void setupShapeMatches() {
        mShapeMatchesPresenter = productPresenterFactory.createShapePresenter();
        mShapeMatchesView.setListener(new ProductSideScrollerView.ProductSliderScrollerListener() {
            @Override
            public void showAllProducts() {
                tracker.viewAllSimilarShapeMatchesClicked();
                openShapeMatchesList();
            }

            @Override
            public void showProductPage(ProductDetail product) {
                tracker.similarShapeProductClicked();
                openProductDetail(product);
            }
        });
        mShapeMatchesView.showTitle(getString(R.string.shape_matches));
    }

    private void setupColourMatches() {
        colourMatchesPresenter = productPresenterFactory.createColourPresenter();
        mColourMatchesView.setListener(new ProductSideScrollerView.ProductSliderScrollerListener() {
            @Override
            public void showAllProducts() {
                tracker.viewAllSimilarColourMatchesClicked();
                openColourMatchesList();
            }

            @Override
            public void showProductPage(ProductDetail product) {
                tracker.similarColourProductClicked();
                openProductDetail(product);
            }
        });
        mColourMatchesView.showTitle(getString(R.string.colour_matches));
    }

    /**
     * Wear-it-with is built from the product's department and id instead of through the factory.
     * Its filter is the same department-based base filter that the similar loader uses.
     */
    private void setupWearItWith() {
        ProductDetail product = getProductDetail();
        User.Gender gender = product.getDepartment();
        final WearItWithRepo repo = new WearItWithRepo(gender, product.getId(),
                ProductFilter.createBaseProductFilter(gender), 10);
        WearItWithProductsLoader loader = new WearItWithProductsLoader(repo);

        wearItWithPresenter = new ProductSideScrollerPresenter(networkMonitor, loader);

        mWearItWithView.setListener(new ProductSideScrollerView.ProductSliderScrollerListener() {
            @Override
            public void showAllProducts() {
                tracker.viewAllWearItWithSuggestionsClicked();
                openWearItWithList();
            }

            @Override
            public void showProductPage(ProductDetail product) {
                tracker.wearItWithProductClicked();
                openProductDetail(product);
            }
        });

        mWearItWithView.showTitleAndSubtitle(getString(R.string.product_page_wear_it_with_card_title), getString(R.string.product_page_wear_it_with_card_subtitle));
    }

    private void setupMoreFromSupplier() {
        moreFromSupplierPresenter = productPresenterFactory.createMoreFromSupplierPresenter();
        mMoreFromSupplierView.setListener(new MoreFromSupplierView.MoreFromSupplierListener() {
            @Override
            public void showProductPage(ProductDetail product) {
                tracker.moreFromSupplierProductClicked();
                openProductDetail(product);
            }

            @Override
            public void showAllProductsFromBrand(User.Gender gender, Brand brand) {
                tracker.viewAllFromSupplierClicked();
                openBrandBrowse(gender, brand);
            }
        });
        // Only the supplier name is set here; the row's products come from the presenter attached
        // in onResume.
        mMoreFromSupplierView.setBrandName(getProductDetail().getSupplier());
    }

    /**
     * Casts the parcelable stored by newInstance. A fragment created any other way has no
     * arguments, and this call then throws a NullPointerException.
     */
    private ProductDetail getProductDetail() {
        Bundle args = getArguments();
        return (ProductDetail) args.getParcelable("extra_product");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started here and stopped in onPause, bracketing the period in which the presenters are
        // bound.
        networkMonitor.start(getActivity());
        // Rebuilt on every resume from userManager.getUser() at that moment, so the wish-list data
        // source follows whichever user is current. The previous instance was unbound in onPause.
        mWishListPresenter = new WishListPresenter(userManager, networkMonitor,
                WishListManager.getInstance().getWishListDataSource(userManager.getUser()), getProductDetail(), tracker);
        mWishListPresenter.bindView(this);
        // Binding lets the detail presenter call showProduct and the open and share methods on
        // this fragment.
        mActionsPresenter.bindView(this);
        mMoreFromSupplierView.setPresenter(moreFromSupplierPresenter);
        mShapeMatchesView.setPresenter(mShapeMatchesPresenter);
        mColourMatchesView.setPresenter(colourMatchesPresenter);
        mWearItWithView.setPresenter(wearItWithPresenter);
    }

    @Override
    public void onPause() {
        // Mirrors every bind in onResume, and runs before the network monitor stops.
        mActionsPresenter.unbindView();
        mWishListPresenter.unbindView();
        mColourMatchesView.removePresenter();
        mShapeMatchesView.removePresenter();
        mWearItWithView.removePresenter();
        mMoreFromSupplierView.removePresenter();
        networkMonitor.stop(getActivity());
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page-view timing is bracketed by onStart and onStop, so it covers time visible even
        // while the fragment is paused.
        tracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        tracker.endTrackingPageView();
        // Frees the image views' drawables once the page is no longer visible.
        ImageUtils.unbindDrawables(mProductIV);
        mShapeMatchesView.unbindDrawables();
        mColourMatchesView.unbindDrawables();
        mWearItWithView.unbindDrawables();
        mMoreFromSupplierView.unbindDrawables();
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_product_page, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The presenter may push wish-list state before the menu exists, so the cached visibility
        // and icon are applied as soon as the item is found.
        wishListMenuItem = menu.findItem(R.id.wishlist_btn);
        updateWishListButton();
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as handled; only ids other than wish-list and share fall through to the base
        // class, and its answer is returned.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.wishlist_btn:
                mWishListPresenter.onWishListButtonClicked();
                break;
            case R.id.share_btn:
                mActionsPresenter.onShareClicked();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void showProduct(ProductDetail product) {
        // The toolbar shows the brand, while the buy subtitle shows the buy_button_subtitle text,
        // a space and then the supplier.
        mToolbarTitle.setText(product.getBrand());
        imageUrl = product.getImageUrl();
        imageViewer = new ImageViewer(getContext(), imageUrl);

        // Loads now only if the pre-draw sizing has already happened; otherwise the pre-draw
        // listener loads the image later.
        loadProductImage();

        mProductDescriptionTV.setText(product.getName());
        mProductPriceTV.setText(formatPriceText(product));

        mBuyButtonSubtitleTV.setText(applyTitle(product.getSupplier()));
    }

    private void loadProductImage() {
        // Both conditions are needed: the URL comes from showProduct and imageReady from the
        // pre-draw pass, and these can arrive in either order.
        if (imageUrl != null && imageReady) {
            // fit() needs the target view's measured size, which is why loading waits for the
            // sized card. centerInside keeps the whole image within the view; the placeholder
            // shows while loading and the error drawable on failure.
            Picasso.with(getContext()).load(imageUrl)
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.ico_placeholder)
                    .error(R.drawable.error)
                    .into(mProductIV);

            // The click listener is attached only once a load starts, so taps before that do
            // nothing.
            mProductIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tracker.imageClicked();
                    showImageViewer();
                }
            });
        }
    }

    private void showImageViewer() {
        if (imageViewer != null) {
            imageViewer.show(getActivity());
        }
    }

    /**
     * Returns the plain formatted price, or for a discounted product a styled string of RRP, price
     * and "(Save N%)".
     */
    private CharSequence formatPriceText(final ProductDetail product) {
        CharSequence priceText;
        if (product.isDiscounted()) {
            // Gives the share of the RRP saved, rounded. RRP 30 with price 20 gives 1000 / 30 =
            // 33.33, shown as "Save 33%"; RRP 50 with price 35 gives 30%.
            int percentage = Math.round((product.getRRP() - product.getPrice()) * 100f / product.getRRP());
            String salePercentage = "(Save " + percentage + "%)";

            String rrp = ProductUtils.formatPrice(product.getRRP(), product.getCurrencyCode(), Locale.getDefault());
            String price = ProductUtils.formatPrice(product.getPrice(), product.getCurrencyCode(), Locale.getDefault());

            // The single-space separators matter, because each span offset below counts them as
            // +1.
            SpannableString spannableString = new SpannableString(rrp + " " + price + " " + salePercentage);
            priceText = spannableString;

            // The grey strikethrough covers exactly the RRP text, from offset 0 to its length.
            int rpLen = rrp.length() + 0;
            spannableString.setSpan(new StrikethroughSpan(), 0, rpLen, 0);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.snap_grey)), 0, rpLen, 0);

            // Red runs from just after the first space to the end, so it colours the sale price,
            // the second space and the savings label. If the RRP text is six characters long, red
            // starts at offset 7.
            spannableString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.snap_red)), rrp.length() + 1,
                    rrp.length() + 1 + price.length() + 1 + salePercentage.length(), 0);
            // The trailing savings label, found by counting back its length from the end, is
            // shrunk to 70% and set in italics.
            spannableString.setSpan(new RelativeSizeSpan(0.7f), spannableString.length() - salePercentage.length(), spannableString.length(), 0);
            spannableString.setSpan(new StyleSpan(Typeface.ITALIC), spannableString.length() - salePercentage.length(), spannableString.length(), 0);
        } else {
            // Without a discount, a plain String with no spans is returned.
            priceText = ProductUtils.formatPrice(product.getPrice(), product.getCurrencyCode(), Locale.getDefault());
        }
        return priceText;
    }

    /**
     * Joins the localised prefix and the supplier with a space; a null supplier appears as the
     * text "null".
     */
    private String applyTitle(String supplier) {
        return getString(R.string.buy_button_subtitle) + " " + supplier;
    }

    @Override
    public void openProductPage(String url, String supplier) {
        // Leaves the app through RedirectActivity, which shows a holding screen before opening the
        // URL.
        Intent intent = RedirectActivity.getIntent(getContext(), supplier, url);

        startActivity(intent);
    }

    @Override
    public void openShareChooser(ProductDetail product) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Shares plain text made of the localised share message, a space, then the product's page
        // URL.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message) + " " + product.getPageUrl());
        startActivity(Intent.createChooser(intent, getString(R.string.share_choser_message)));
    }

    @Override
    public void showWishListButton(boolean inWishList) {
        // The state is stored before the update so it survives until the menu item exists.
        wishListButtonVisible = true;
        this.inWishList = inWishList;
        updateWishListButton();
    }

    @Override
    public void hideWishListButton() {
        wishListButtonVisible = false;
        updateWishListButton();
    }

    private void updateWishListButton() {
        if (wishListMenuItem != null) {
            wishListMenuItem.setVisible(wishListButtonVisible);
            // The icon is set even while hidden, so it is already correct when the item becomes
            // visible.
            wishListMenuItem.setIcon(inWishList ? R.drawable.ic_saved : R.drawable.ic_save);
        }
    }

    @Override
    public void showSignInDialog() {
        // Shown through the child fragment manager under the tag "sign_in_dialog".
        final SignInDialog dialog = new ProductPageFragment.SignInDialog();
        dialog.show(getChildFragmentManager(), "sign_in_dialog");
    }

    @Override
    public void showNetworkError() {
        ErrorHandler.showDefaultNetworkError(getActivity());
    }

    @Override
    public void showSignIn() {
        Intent intent = SignInSelectorActivity.newIntent(getContext());
        // Started from the host activity, so the result is delivered to the activity's
        // onActivityResult rather than this fragment's.
        getActivity().startActivityForResult(intent, TabNavigationActivity.REQUEST_CODE_USER_LOGIN);
    }

    @Override
    public void showJoinUs() {
        Intent intent = JoinUsSelectorActivity.newIntent(getContext());
        getActivity().startActivityForResult(intent, TabNavigationActivity.REQUEST_CODE_USER_LOGIN);
    }

    private void openColourMatchesList(){
        ProductDetail product = getProductDetail();
        // The colour list passes 0 and the shape list passes 1 to SnapSimilarResultsView, both for
        // this page's own product.
        pushFragment(SnapSimilarResultsView.newInstance(product, 0));
    }

    private void openShapeMatchesList() {
        ProductDetail product = getProductDetail();
        pushFragment(SnapSimilarResultsView.newInstance(product, 1));
    }

    private void openWearItWithList(){
        pushFragment(WearItWithOptionsFragment.newInstance(getProductDetail()));
    }

    private void openProductDetail(ProductDetail product) {
        // Every product tap pushes a fresh instance of this fragment, stacking product pages.
        pushFragment(ProductPageFragment.newInstance(product));
    }

    private void openBrandBrowse(User.Gender gender, Brand brand) {
        pushFragment(BrandBrowseFragment.newInstance(gender, brand));
    }

    @Override
    public void showItemSavedNotification() {
        // Ignores calls while the label is already showing, so repeated saves don't restart the
        // animation.
        if (mItemSavedNotification.getVisibility() != View.VISIBLE) {
            mItemSavedNotification.setVisibility(View.VISIBLE);

            // Timeline: fade in from 0 to 500 ms, hold fully visible until 1000 ms, then fade out
            // until 1500 ms. fillAfter keeps each animation's end alpha.
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(500);
            fadeIn.setFillAfter(true);

            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(500);
            fadeOut.setStartOffset(1000);
            fadeOut.setFillAfter(true);

            // Passing false gives each child animation its own interpolator instead of a shared
            // one.
            AnimationSet animation = new AnimationSet(false);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding the label at the end resets the visibility check above, so the next
                    // save can show it again.
                    mItemSavedNotification.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.addAnimation(fadeIn);
            animation.addAnimation(fadeOut);
            mItemSavedNotification.startAnimation(animation);
        }
    }

    @Override
    public boolean handleBackPressed() {
        boolean handled;

        // Back first closes an open image viewer; only otherwise does the base class handle it.
        if (imageViewer != null && imageViewer.isShowing()) {
            imageViewer.hide();
            handled = true;
        } else {
            handled = super.handleBackPressed();
        }

        return handled;
    }

    @Override
    public String getScreenName() {
        // The analytics screen name is the product's name, read from the arguments.
        return getProductDetail().getName();
    }
}
