/*
 * Shows the brands screen: a view animator switches among loading, brand list and error children,
 * and the list is a BrandsAdapter on a sticky-header layout manager. BrandPickerPresenter drives
 * the screen through the BrandPickerView callbacks implemented here; it is bound in onResume and
 * unbound in onPause, together with starting and stopping the network monitor. Most user actions
 * are logged on BrandsTracker and then passed to the presenter, while a product tap opens the
 * product page directly and an error-view tap only asks for a refresh. The banner and picker rows
 * are inflated here and handed to the adapter.
 */
package com.calvorio.fashion.views.brands.brands_list_screen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.BrandsTracker;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.brands.BrandsRepo;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.views.brands.UserNotSignedInDialog;
import com.calvorio.fashion.views.brands.brand_browse_screen.BrandBrowseFragment;
import com.calvorio.fashion.views.brands.brands_edit_screen.EditBrandsFragment;
import com.calvorio.fashion.views.launch_activities.TabNavigationActivity;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.product_view.ProductPageFragment;
import com.calvorio.fashion.views.ui.BannerView;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.access.existing_user.SignInSelectorActivity;
import com.calvorio.fashion.views.user.access.new_user.JoinUsSelectorActivity;

import java.util.List;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

import unnamed.BrandPickerPresenter;
import unnamed.BrandsGenderConfig;

public class BrandsFragment extends NavBarFragment implements
        UserNotSignedInDialog.UserNotSignInDialogListener,
        BrandPickerPresenter.BrandPickerView {

    public static BrandsFragment newInstance() {
        return new BrandsFragment();
    }

    /**
     * Created in onCreate, so it outlives view recreation; it is attached to this fragment only
     * between onResume and onPause.
     */
    private BrandPickerPresenter presenter;
    private final BrandsTracker tracker = new BrandsTracker();
    private final UserManager userManager = UserManager.getInstance();
    /**
     * Title for the edit menu item, chosen in showBrands and applied in onPrepareOptionsMenu; null
     * until brands are first shown.
     */
    private String editMenuTitle = null;
    /**
     * Started and stopped with the resume cycle and given to the presenter; the adapter receives a
     * separate instance.
     */
    private NetworkMonitor networkMonitor;
    private BrandsAdapter adapter;
    /**
     * Picker widget found inside the row the adapter shows as its picker section, kept for direct
     * updates from presenter callbacks.
     */
    private BrandPickerView brandPickerView;

    @BindView(R.id.view_animator) ViewAnimator mViewAnimator;
    @BindView(R.id.brands_recycler_view) RecyclerView mRecyclerView;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkMonitor = new NetworkMonitor(getContext());
        // The gender config is built from the viewing gender once, at creation.
        presenter = new BrandPickerPresenter(
                userManager,
                new BrandsRepo(ApiManager.getInstance()),
                networkMonitor,
                new BrandsGenderConfig(getContext(), userManager.getViewingGender())
        );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_brands, container, false);
        // The unbinder is kept so onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, v);

        // Inflated against the container for layout params but not attached, since the adapter
        // places it in the list.
        BannerView bannerView = (BannerView) inflater
                .inflate(R.layout.brands_banner_view, container, false);

        // FEMALE viewing gender selects w_banner; any other gender gets m_banner.
        int imageResId = userManager.getViewingGender() == User.Gender.FEMALE ? R.drawable.w_banner : R.drawable.m_banner;
        bannerView.setImage(imageResId);
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBannerClicked();
            }
        });

        // The whole inflated row becomes the adapter's picker section, while the inner widget is
        // kept in brandPickerView.
        View itemView = inflater.inflate(R.layout.brands_brand_picker_view, container, false);
        brandPickerView = (BrandPickerView) itemView.findViewById(R.id.brand_picker_view);
        // Each answer is tracked, then reported to the presenter as kept or followed; the brand
        // argument is not used.
        brandPickerView.setListener(new BrandPickerView.Listener() {
            @Override
            public void onNoClicked(Brand brand) {
                tracker.onBrandPickerNoClicked();
                presenter.onBrandPickerKept();
            }

            @Override
            public void onYesClicked(Brand brand) {
                tracker.onBrandPickerYesClicked();
                presenter.onBrandPickerFollowed();
            }
        });

        // Taps on either brand list are tracked and sent to the presenter as a brand click; a
        // product tap in a favourite row pushes a product page without the presenter.
        adapter = new BrandsAdapter(getContext(), new NetworkMonitor(getContext()),
                new BrandsAdapter.BrandActionListener() {
                    @Override
                    public void onNormalBrandClicked(Brand brand) {
                        tracker.normalBrandClicked(userManager.getViewingGender(), brand);
                        presenter.onBrandClicked(brand);
                    }

                    @Override
                    public void onFavouriteBrandClicked(Brand brand) {
                        tracker.favouriteBrandClicked(userManager.getViewingGender(), brand);
                        presenter.onBrandClicked(brand);
                    }

                    @Override
                    public void onProductFromFavouriteBrandClicked(Brand brand, ProductDetail product) {
                        tracker.productFromFavouriteBrandClicked(userManager.getViewingGender(), brand);
                        pushFragment(ProductPageFragment.newInstance(product));
                    }
                });
        adapter.setBrandPickerView(itemView);
        adapter.setBannerView(bannerView);

        // The sticky header layout manager pairs with the SectioningAdapter subclass so section
        // headers stay pinned while scrolling.
        mRecyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        mRecyclerView.setAdapter(adapter);
        setToolbarTitle(getScreenName());
        return v;
    }

    @Override
    public String getScreenName() {
        return getString(R.string.title_brands_selection);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Monitor start and presenter binding run on every resume and are undone in onPause.
        networkMonitor.start(getActivity());
        presenter.bindView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the next onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        // Reverses onResume before the base class pauses.
        networkMonitor.stop(getActivity());
        presenter.unbindView();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page-view timing spans onStart to onStop.
        tracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        tracker.endTrackingPageView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_brands, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Applies the title chosen by showBrands; the invalidateOptionsMenu call there makes this
        // run again.
        menu.findItem(R.id.edit_button).setTitle(editMenuTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for the edit item; for any other item, whatever the base class reports.
        boolean isUsed = true;
        switch (item.getItemId()) {
            case R.id.edit_button:
                onEditBrandsMenuClicked();
                break;

            default:
                isUsed = super.onOptionsItemSelected(item);
        }

        return isUsed;
    }

    private void onEditBrandsMenuClicked() {
        tracker.editBrandsClicked();
        presenter.onEditBrandsClicked();
    }

    @Override
    public void showSignInDialog() {
        // The sign-in prompt reuses the dialog class from the edit-brands screen.
        new EditBrandsFragment.SignInDialog().show(getChildFragmentManager(), "sign_in_dialog");
    }

    @Override
    public void showSignIn() {
        // Started from the activity with its login request code, so the result goes to the
        // activity's onActivityResult rather than this fragment's; showJoinUs does the same.
        getActivity().startActivityForResult(
                SignInSelectorActivity.newIntent(getContext()),
                TabNavigationActivity.REQUEST_CODE_USER_LOGIN);
    }

    @Override
    public void showJoinUs() {
        getActivity().startActivityForResult(
                JoinUsSelectorActivity.newIntent(getContext()),
                TabNavigationActivity.REQUEST_CODE_USER_LOGIN);
    }

    @OnClick(R.id.error_view)
    void onErrorClicked() {
        presenter.refresh();
    }

    private void onBannerClicked() {
        tracker.bannerClicked();
        presenter.onManageBrandsClicked();
    }

    @Override
    public void showLoading() {
        // Animator children are 0 loading, 1 brand list, 2 error, so the layout must keep that
        // order.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showBrands(List<Brand> allBrands, List<Brand> favouriteBrands) {
        adapter.setBrands(allBrands, favouriteBrands);
        mViewAnimator.setDisplayedChild(1);
        // Example: with 0 favourites the menu shows the add title, with 2 the edit title;
        // invalidating the menu reapplies it.
        editMenuTitle = favouriteBrands.size() > 0 ? getString(R.string.menu_edit_item) :
                getString(R.string.menu_add_item);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void showError() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void hideBanner() {
        adapter.hideBanner();
    }

    @Override
    public void showBanner() {
        adapter.showBanner();
    }

    @Override
    public void hideBrandPicker() {
        adapter.hideBrandPicker();
    }

    @Override
    public void showBrandInPicker(Brand brand) {
        // Fills the picker before its section is revealed, then scrolls to the top where that
        // section sits.
        brandPickerView.setBrand(brand);
        brandPickerView.showBrand();
        adapter.showBrandPicker();
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void showBrandPickerLoading() {
        brandPickerView.showLoading();
    }

    @Override
    public void showBrandPickerError() {
        // Shows an error dialog and ends the picker's loading state.
        new BrandPickerErrorDialog().show(getChildFragmentManager(), "tag_error_dialog");

        brandPickerView.hideLoading();
    }

    @Override
    public void showProductsForBrand(Brand brand) {
        // Opens browsing for the brand under the current viewing gender.
        pushFragment(BrandBrowseFragment.newInstance(userManager.getViewingGender(), brand));
    }

    @Override
    public void showEditBrandsView() {
        pushFragment(EditBrandsFragment.newInstance());
    }
}
