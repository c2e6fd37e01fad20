/*
 * Shows the user's wish list and leaves the decisions to a WishListScreenPresenter, acting as its view.
 * The presenter calls back show/hide methods that switch a ViewAnimator between products, loading,
 * empty, error and login states, and that drive the adapter's sale alert header. Call order
 * matters: onCreate builds the presenter and network monitor, onViewCreated binds views and the
 * adapter, onResume starts monitoring, binds the view and reloads, and onPause undoes this. When a
 * user is logged in, the toolbar shows their rounded avatar, which opens the profile; a menu item
 * opens the More screen.
 */
package com.calvorio.fashion.views.wishlist;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.MyWishlistTracker;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.utils.Preferences;
import com.calvorio.fashion.utils.image.ImageUtils;
import com.calvorio.fashion.views.browse.BrowseView;
import com.calvorio.fashion.views.launch_activities.TabNavigationActivity;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.product_view.ProductPageFragment;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.access.existing_user.SignInSelectorActivity;
import com.calvorio.fashion.views.user.access.new_user.JoinUsSelectorActivity;
import com.calvorio.fashion.views.user.profile.UserProfileFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import unnamed.WishListAdapter;
import unnamed.WishListScreenPresenter;

public class WishListFragment extends NavBarFragment implements WishListScreenPresenter.WishListView{

    /**
     * Child indices used in this class: 0 products, 1 loading, 2 empty, 3 error, 4 login prompt.
     */
    @BindView(R.id.view_animator) ViewAnimator mViewAnimator;
    @BindView(R.id.wishlist_sale_products_recycler_view) RecyclerView mSaleProductsRecyclerView;
    @BindView(R.id.no_network_error_text_view) TextView mErrorTextView;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    /**
     * Restored from the saved bundle under "key_filter" when the fragment is recreated.
     */
    private ProductFilter productFilter;
    private WishListScreenPresenter presenter;
    private NetworkMonitor networkMonitor;
    private WishListAdapter adapter;
    /**
     * Records clicks and page views for this fragment; the presenter receives its own separate
     * MyWishlistTracker instance.
     */
    private final MyWishlistTracker tracker = new MyWishlistTracker();
    private final UserManager userManager = UserManager.getInstance();
    /**
     * Picasso holds a Target only weakly, so this field keeps the avatar target reachable while
     * the load runs; with only a local reference it could be collected and the icon never set.
     */
    private Target avatarTarget;

    public static Fragment newInstance() { return new WishListFragment(); }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Created once here and started and stopped in onResume and onPause.
        networkMonitor = new NetworkMonitor(getContext());

        // On recreation the filter comes from the bundle; on first creation the field keeps its
        // current value, which is null for a new instance.
        productFilter = savedInstanceState != null ?
                (ProductFilter) savedInstanceState.getParcelable("key_filter") : productFilter;

        // Built once per fragment instance, so it outlives view recreation; it is attached to this
        // view only between onResume and onPause.
        presenter = new WishListScreenPresenter(
                UserManager.getInstance(),
                WishListManager.getInstance(),
                networkMonitor,
                new MyWishlistTracker(),
                new Preferences(getContext())
        );

        setToolbarTitle(getScreenName());
    }

    @Override
    public String getScreenName() {
        return getString(R.string.title_activity_wishlist);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wishlist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Row clicks are passed on by adapter position, and the sale alert's close and notify-me
        // actions are passed on as well, all to the presenter.
        adapter = new WishListAdapter(R.layout.item_wishlist_sale_product, new WishListAdapter.WishListItemListener() {
            @Override
            public void onSaleProductClicked(int position) {
                presenter.onSaleProductClicked(position);
            }

            @Override
            public void onRegularProductClicked(int position) {
                presenter.onRegularProductClicked(position);
            }

            @Override
            public void onSaleAlertClosed() {
                presenter.dismissSaleAlert();
            }

            @Override
            public void onNotifyMeClicked() {
                presenter.enableSaleAlerts();
            }
        });

        // Both the column count and each position's span size come from the adapter, so the
        // adapter alone decides how wide each item is.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), adapter.getSpanCount());
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });

        mSaleProductsRecyclerView.setLayoutManager(manager);
        mSaleProductsRecyclerView.setAdapter(adapter);
        // Spacing is also read from the same adapter, by position, so offsets stay consistent with
        // the span layout.
        mSaleProductsRecyclerView.addItemDecoration(new SaleProductItemDecoration(adapter));
    }

    @Override
    public void onResume() {
        super.onResume();

        networkMonitor.start(getActivity());
        // The view is bound before the reload below, so callbacks triggered by reset reach this
        // fragment.
        presenter.bindView(this);
        loadWishList();
        updateToolbarNavigation();
    }

    private void loadWishList() {
        // The same reset is used by the error-text retry, so a retry and a resume both restart the
        // load.
        presenter.reset();
    }

    private void updateToolbarNavigation(){
        // Logged out: no up affordance and no navigation icon. Logged in: the avatar becomes the
        // navigation icon, which the home item maps to the profile.
        if(!userManager.isUserLoggedIn()){
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            mToolbar.setNavigationIcon(null);
        } else{
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            final Resources resources = getResources();

            avatarTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The loaded bitmap is rounded just like the placeholder. On failure nothing
                    // changes, so the placeholder set in onPrepareLoad stays visible.
                    mToolbar.setNavigationIcon(createRoundedAvatar(bitmap, resources));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    mToolbar.setNavigationIcon(placeHolderDrawable);
                }
            };

            // One size is used for both the scaled placeholder and Picasso's resize, so the
            // placeholder and the real avatar share the same square dimensions.
            int size = resources.getDimensionPixelSize(R.dimen.avatar_toolbar_icon_size);
            Drawable placeholder = createPlaceholderAvatar(size, resources);
            Picasso.with(getContext()).load(userManager.getUser().getAvatarUrl())
                    .placeholder(placeholder)
                    .resize(size, size)
                    .into(avatarTarget);
        }
    }

    private Drawable createPlaceholderAvatar(int size, Resources r) {
        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.avatar_placeholder);
        Bitmap original = ((BitmapDrawable) icon).getBitmap();
        // Filtering is off, so scaling picks the nearest pixel and does not blend neighbouring
        // pixels.
        Bitmap scaled = Bitmap.createScaledBitmap(original, size, size, false);

        return createRoundedAvatar(scaled, r);
    }

    private Drawable createRoundedAvatar(Bitmap b, Resources r) {
        RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(r, b);
        // A corner radius of half the larger side turns a square bitmap into a circle; for
        // example, a 96×96 bitmap gets radius 48.
        round.setCornerRadius(Math.max(b.getWidth(), b.getHeight()) / 2.f);
        return round;
    }

    @Override
    public void onPause() {
        // Mirrors onResume: monitoring stops and the presenter lets go of the view before the
        // framework pause.
        networkMonitor.stop(getActivity());
        presenter.unbindView();

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Runs before super, while getView() still returns the root view.
        ImageUtils.unbindDrawables(getView());
        super.onDestroyView();
    }

    @OnClick(R.id.sign_in_btn)
    void onSignInClicked() {
        tracker.signInClicked();
        showSignInView();
    }

    @OnClick(R.id.join_us_btn)
    void onJoinUsClicked() {
        tracker.signUpClicked();
        showJoinUsView();
    }

    @Override
    public void showLoginPrompt() {
        // Index 4 is the login prompt, whose sign-in and join-us buttons are handled below.
        mViewAnimator.setDisplayedChild(4);
    }

    @OnClick(R.id.browse_btn)
    void onBrowseButtonClicked() {
        tracker.browseClicked();
        // Browse opens with the base filter for the user's current viewing gender.
        pushFragment(BrowseView.initWithFilter(
                ProductFilter.createBaseProductFilter(UserManager.getInstance().getViewingGender())
        ));
    }

    @OnClick(R.id.no_network_error_text_view)
    void onErrorClicked(){
        presenter.reset();
    }

    public void showSignInView() {
        // Started through the host activity, so the result is delivered to the activity's
        // onActivityResult, not to this fragment's; join-us below does the same.
        getActivity().startActivityForResult(SignInSelectorActivity.newIntent(getContext()), TabNavigationActivity.REQUEST_CODE_USER_LOGIN);
    }

    public void showJoinUsView() {
        getActivity().startActivityForResult(JoinUsSelectorActivity.newIntent(getContext()), TabNavigationActivity.REQUEST_CODE_USER_LOGIN);
    }

    @Override
    public void showProducts(List<ProductDetail> sales, List<ProductDetail> regularItems, boolean saleAlertEnabled) {
        adapter.setItems(sales, regularItems, saleAlertEnabled);
        // setItems replaces the whole data set, so every row is redrawn.
        adapter.notifyDataSetChanged();

        // The animator is switched only if products are not already shown, which avoids a
        // redundant switch when the list refreshes in place.
        if (mViewAnimator.getDisplayedChild() != 0) {
            mViewAnimator.setDisplayedChild(0);
        }
    }

    @Override
    public void showLoading() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showProductViewer(ProductDetail product) {
        pushFragment(ProductPageFragment.newInstance(product));
    }

    @Override
    public void showEmptyMessage() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showErrorMessage(int resId) {
        mErrorTextView.setText(resId);
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showErrorEnablingSaleAlert() {
        // The Snackbar is anchored to the activity's content view instead of this fragment's
        // layout.
        final View parent = getActivity().findViewById(android.R.id.content);
        Snackbar.make(parent, R.string.wishlist_error_setting_price_alarm, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showSaleAlertLoadingView() {
        adapter.startSaleAlertLoading();

    }

    @Override
    public void hideSaleAlertLoadingView() {
        adapter.stopSaleAlertLoading();
    }

    @Override
    public void hideSaleAlertView() {
        adapter.removeSaleHeader();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_wishlist, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as handled; only ids other than home and more fall through to the superclass
        // result.
        boolean consumed = true;

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                openUserProfile();
                break;
            case R.id.more_button:
                openMoreScreen();
                break;
            case R.id.edit_button:
                startActivity(WishListEditor.getIntent(getContext()));
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    private void openMoreScreen() {
        tracker.moreClicked();
        pushFragment(MoreScreenFragment.newInstance());
    }

    private void openUserProfile() {
        tracker.avatarClicked();
        pushFragment(UserProfileFragment.newInstance());
    }

    @Override
    public void onStart() {
        super.onStart();
        tracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        tracker.endTrackingPageView();
    }

    /**
     * Lets the adapter decide the padding around each grid item.
     */
    class SaleProductItemDecoration extends RecyclerView.ItemDecoration {

        private final WishListAdapter adapter;

        SaleProductItemDecoration(WishListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The adapter position, not the layout position, is used, so offsets follow the item's
            // place in the data.
            int adapterItem = parent.getChildAdapterPosition(view);

            // Offsets for each position come from the adapter
            outRect.left = adapter.getLeftSpacing(adapterItem);
            outRect.right = adapter.getRightSpacing(adapterItem);
            outRect.top = adapter.getTopSpacing(adapterItem);
            outRect.bottom = adapter.getBottomSpacing(adapterItem);
        }
    }
}
