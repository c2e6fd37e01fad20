/*
 * Shows every brand for the viewing gender with the user's favourites ticked, and lets a signed-in
 * user tap rows to add or remove favourites. Each resume loads brands and favourites together from
 * BrandsRepo, and the pause that follows cancels that load. The result is copied into allBrands
 * and favouriteBrands, which the adapter shares, so a tap edits favouriteBrands in place, sends
 * the change to the repo and rebinds every row. A SelectionViewController switches between the
 * list, empty, error and loading views, and the loaded flag and both lists survive recreation
 * through the saved-instance bundle. Signed-out taps open a sign-in dialog whose buttons launch
 * the sign-in or join-us flows.
 */
package com.calvorio.fashion.views.brands.brands_edit_screen;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.EditBrandsBrandsTracker;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.brands.BrandsRepo;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.ErrorHandler;
import com.calvorio.fashion.utils.NetworkUtils;
import com.calvorio.fashion.views.brands.UserNotSignedInDialog;
import com.calvorio.fashion.views.launch_activities.TabNavigationActivity;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.ui.SelectionViewController;
import com.calvorio.fashion.views.ui.SnapBaseActivity;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.access.existing_user.SignInSelectorActivity;
import com.calvorio.fashion.views.user.access.new_user.JoinUsSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EditBrandsFragment extends NavBarFragment
        implements UserNotSignedInDialog.UserNotSignInDialogListener, EditBrandsAdapter.BrandItemClickListener {

    private Subscription subscription;
    private BrandsRepo brandsRepo;

    private SelectionViewController selectionViewController;
    private RecyclerView recyclerView;
    private EditBrandsAdapter adapter;

    /**
     * True once any load has succeeded; it decides whether onError shows the error view or keeps
     * the list already on screen.
     */
    private boolean brandsLoaded;
    private ArrayList<Brand> allBrands;
    private ArrayList<Brand> favouriteBrands;

    private final EditBrandsBrandsTracker tracker = new EditBrandsBrandsTracker();

    public static EditBrandsFragment newInstance() {
        EditBrandsFragment fragment = new EditBrandsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // On recreation the loaded flag and both lists come from the bundle written in
        // onSaveInstanceState; on first creation the lists start empty and nothing counts as
        // loaded.
        brandsLoaded = savedInstanceState != null && savedInstanceState.getBoolean(STATE_ARE_BRANDS_LOADED);
        favouriteBrands = savedInstanceState != null ? savedInstanceState.<Brand>getParcelableArrayList(STATE_FAVOURITE_BRANDS) : new ArrayList<Brand>();
        allBrands = savedInstanceState != null ? savedInstanceState.<Brand>getParcelableArrayList(STATE_ALL_BRAND_IDS) : new ArrayList<Brand>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_brand_selection, container, false);

        // Created here rather than in onCreate, so it exists by onResume, the first place
        // loadBrands runs.
        brandsRepo = new BrandsRepo(ApiManager.getInstance());

        // The controller's retry callback reloads through the same path as onResume.
        selectionViewController = new SelectionViewController(rootView.findViewById(R.id.brands_container), rootView.findViewById(R.id.empty_container),
                rootView.findViewById(R.id.error_view), rootView.findViewById(R.id.loading_view), new SelectionViewController.SelectionViewControllerListener() {

            @Override
            public void loadData() {
                loadBrands();
            }
        });

        // Configures the RecyclerView with a vertical layout and an item animator; it does not
        // touch the toolbar.
        recyclerView = findToolbar(rootView);
        // After recreation the restored lists are shown at once, without waiting for the network.
        if (brandsLoaded) {
            setupAdapter();
        }

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getScreenName());
        ((SnapBaseActivity) getActivity()).setSupportActionBar(toolbar);

        return rootView;
    }

    @Override
    public String getScreenName() {
        return getString(R.string.title_edit_brands);
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter and animator lets the view hierarchy be released without the
        // RecyclerView still holding them.
        recyclerView.setAdapter(null);
        recyclerView.setItemAnimator(null);
        super.onDestroyView();
    }

    private RecyclerView findToolbar(final View rootView) {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.edit_brands_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator() {});
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so favourites changed on another screen show
        // up on return.
        loadBrands();
    }

    private void loadBrands() {
        // The result arrives on the main thread because onNext and onError touch views; the
        // subscription is kept so onPause can cancel it.
        subscription = brandsRepo.getBrandsWithFavourites(UserManager.getInstance().getViewingGender(), UserManager.getInstance().getUser())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BrandsRepo.ZippedBrands>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // With no earlier success this shows the error view; if data was already
                        // loaded the current list or empty view stays.
                        updateUiState();
                    }

                    @Override
                    public void onNext(BrandsRepo.ZippedBrands zippedBrands) {
                        onBrandsLoaded(zippedBrands.brands, zippedBrands.favouriteBrands);
                    }
                });
    }

    @Override
    public void onPause() {
        // Unsubscribing stops a late result from reaching a fragment that is no longer in the
        // foreground.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.tracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.tracker.endTrackingPageView();
    }

    private void onBrandsLoaded(List<Brand> brands, List<Brand> favouriteBrands) {
        // Fresh copies replace the old lists, so the adapter built next must be new as well; an
        // adapter still holding the old lists would not see later toggles.
        this.favouriteBrands = new ArrayList<Brand>(favouriteBrands);
        this.allBrands = new ArrayList<>(brands);
        brandsLoaded = true;

        setupAdapter();
        updateUiState();
    }

    private void setupAdapter() {
        // The adapter receives these same list objects, which is why add and remove on
        // favouriteBrands show up after notifyDataSetChanged.
        adapter = new EditBrandsAdapter(getContext(), allBrands, favouriteBrands);
        adapter.setBrandItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBrandClicked(Brand brand) {
        toggleFavourite(brand);
        // The whole list is rebound because the toggle may have changed favouriteBrands or done
        // nothing, when signed out or offline.
        adapter.notifyDataSetChanged();
    }

    private void toggleFavourite(Brand brand) {

        // A signed-out user never counts as having a favourite, so the tap always goes to
        // addFavourite, which then shows the sign-in dialog.
        if (isFavourite(brand)) {
            removeFavourite(brand);
        } else {
            addFavourite(brand);
        }
    }

    /**
     * Example: a load that succeeds with zero brands sets brandsLoaded true and leaves allBrands
     * empty, so the empty view is shown rather than the error view.
     */
    private void updateUiState() {
        if (!brandsLoaded) {
            selectionViewController.showErrorUI();
        } else if (allBrands.isEmpty()) {
            selectionViewController.showEmptyUI();
        } else {
            selectionViewController.showSelectionUI();
        }
    }

    private boolean addFavourite(Brand brand) {
        boolean isSuccessful = false;

        // Login is checked before the network, so a signed-out user offline sees the sign-in
        // dialog, not the network error.
        if (UserManager.getInstance().isUserLoggedIn()) {
            if (NetworkUtils.isConnectedToNetwork(getContext())) {
                addToFavourites(UserManager.getInstance().getUser(), brand);
                // The flag records only that the request was handed to the repo; toggleFavourite
                // ignores it.
                isSuccessful = true;
            } else {
                ErrorHandler.showDefaultNetworkError(getActivity());
            }
        } else {
            showSignInDialog();
        }

        return isSuccessful;
    }

    private void addToFavourites(User user, final Brand brand) {
        String authToken = user.getAuthToken();
        brandsRepo.addToFavourites(authToken, brand, false);
        // The local list changes straight away, without waiting on the repo call, so the tick
        // appears as soon as the rows are rebound.
        favouriteBrands.add(brand);
    }

    /**
     * Static so the fragment manager can rebuild the dialog after recreation; only its title and
     * message differ from the base dialog.
     */
    public static class SignInDialog extends UserNotSignedInDialog {
        @Override
        protected String getDialogTitle() {
            return getString(R.string.add_to_brands_sign_in_dialog_title);
        }

        @Override
        protected String getDialogMessage() {
            return getString(R.string.add_to_brands_dialog_message_sign_in);
        }
    }

    private void showSignInDialog() {
        SignInDialog dialog = new SignInDialog();
        // Shown with the child fragment manager, so the dialog belongs to this fragment, which
        // receives its sign-in and join-us callbacks.
        dialog.show(getChildFragmentManager(), "sign_in_dialog");
    }

    private boolean removeFavourite(Brand brand) {
        boolean isSuccessful = false;

        if (UserManager.getInstance().isUserLoggedIn()) {
            if (NetworkUtils.isConnectedToNetwork(getContext())) {
                removeFromFavourites(UserManager.getInstance().getUser(), brand);
                isSuccessful = true;
            } else {
                ErrorHandler.showDefaultNetworkError(getActivity());
            }
        } else {
            showSignInDialog();
        }

        return isSuccessful;
    }

    private void removeFromFavourites(User user, Brand brand) {
        String authToken = user.getAuthToken();
        brandsRepo.removeFromFavourite(authToken, brand);
        // Removal uses Brand.equals, the same comparison the adapter uses to decide the tick.
        favouriteBrands.remove(brand);
    }

    private boolean isFavourite(Brand brand) {
        return UserManager.getInstance().isUserLoggedIn() && favouriteBrands.contains(brand);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * allBrands is stored under the key named for brand IDs; the value is the full list of
     * parcelable Brand objects.
     */
    private static final String STATE_ARE_BRANDS_LOADED = "state_are_brands_loaded";
    private static final String STATE_ALL_BRAND_IDS = "state_all_brand_ids";
    private static final String STATE_FAVOURITE_BRANDS = "state_favourite_brands";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_ARE_BRANDS_LOADED, brandsLoaded);
        // Both lists are written even before a load, when they are still empty, so onCreate always
        // finds them on recreation.
        outState.putParcelableArrayList(STATE_ALL_BRAND_IDS, allBrands);
        outState.putParcelableArrayList(STATE_FAVOURITE_BRANDS, favouriteBrands);
    }

    @Override
    public void showSignIn() {
        // Started from the activity, so the result goes to the activity's onActivityResult rather
        // than to this fragment; sign-in and join-us use the same request code.
        getActivity().startActivityForResult(SignInSelectorActivity.newIntent(getContext()), TabNavigationActivity.REQUEST_CODE_USER_LOGIN);
    }

    @Override
    public void showJoinUs() {
        getActivity().startActivityForResult(JoinUsSelectorActivity.newIntent(getContext()), TabNavigationActivity.REQUEST_CODE_USER_LOGIN);
    }
}
