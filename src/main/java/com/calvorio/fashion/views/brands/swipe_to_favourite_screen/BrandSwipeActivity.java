/*
 * Runs the onboarding screen where the user likes or rejects brands one card at a time, by swiping
 * or with buttons. Brands for the gender passed to createIntent are loaded from BrandsRepo on
 * every resume. numChoicesMade is kept across recreation and used to drop brands that were already
 * answered. A right exit saves a favourite and advances only if the save succeeds; a left exit
 * removes a favourite and advances at once. Running out of cards, skipping or pressing back
 * finishes the activity, and a NetworkStateReceiver active between onResume and onPause shows or
 * dismisses the retry dialog.
 */
package com.calvorio.fashion.views.brands.swipe_to_favourite_screen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.RegisterBrandPickTracker;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.brands.BrandsRepo;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.NetworkStateReceiver;
import com.calvorio.fashion.views.ui.SnapBaseActivity;
import com.calvorio.fashion.views.user.UserManager;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BrandSwipeActivity extends SnapBaseActivity
        implements AddBrandErrorDialog.AddBrandErrorDialogListener,
        NetworkFeatureDialog.NetworkFeatureDialogListener {

    /**
     * Gender is sent as its enum ordinal and turned back with values()[ordinal], so the order of
     * the User.Gender constants is part of the intent format.
     */
    private static final String EXTRA_GENDER = "extra_gender_ordinal";
    private static final String STATE_NUM_CHOICES = "state_num_choices_made";

    @BindView(R.id.swipe_view)
    SwipeFlingAdapterView mFlingAdapterView;
    @BindView(R.id.loading_view) View mLoadingView;
    @BindView(R.id.do_you_like_msg) TextView mMessageTextView;

    private BrandsRepo brandsRepo = new BrandsRepo(ApiManager.getInstance());
    private Subscription brandSubscription;
    private NetworkStateReceiver networkReceiver;
    private BrandAdapter brandAdapter;
    private RegisterBrandPickTracker brandPickTracker = new RegisterBrandPickTracker();
    /**
     * Number of accepted choices. Each accepted choice removes the head of the list, so this
     * equals how many brands at the front of a fresh load have already been answered.
     */
    private int numChoicesMade;
    /**
     * Set by the buttons just before they start a programmatic swipe, and cleared by
     * recordYesChoice and recordNoChoice, so analytics can tell a click from a drag.
     */
    private boolean choseWithButton;

    public static Intent createIntent(Context context, User.Gender gender) {
        Intent intent = new Intent(context, BrandSwipeActivity.class);
        intent.putExtra(EXTRA_GENDER, gender.ordinal());

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_swipe);
        ButterKnife.bind(this);

        // Restored so a recreated activity continues where the user stopped instead of showing
        // brands that were already answered.
        numChoicesMade = savedInstanceState != null ?
                savedInstanceState.getInt(STATE_NUM_CHOICES, 0) : 0;

        networkReceiver = new NetworkStateReceiver(this,
                new NetworkStateReceiver.NetworkStateReceiverListener() {
            @Override
            public void networkAvailable() {
                updateNetworkDialog(false);
                getBrands();
            }

            @Override
            public void networkUnavailable() {
                updateNetworkDialog(true);
            }
        });

        updateNetworkDialog(!networkReceiver.isConnected());
    }

    /**
     * The loader is shown and choseWithButton is set before selectLeft or selectRight, so the flag
     * is already in place when the card's exit callback reads it.
     */
    @OnClick(R.id.left_btn) void onNoClicked() {
        showLoading();
        choseWithButton = true;
        mFlingAdapterView.getTopCardListener().selectLeft();
    }

    @OnClick(R.id.right_btn) void onYesClicked() {
        showLoading();
        choseWithButton = true;
        mFlingAdapterView.getTopCardListener().selectRight();
    }

    @OnClick(R.id.skip_btn) void onSkipClicked() {
        // Skipping is tracked and then ends the screen; no further choices are saved.
        brandPickTracker.skipClicked();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so connectivity changes are handled only
        // while the screen is in front.
        registerReceiver(networkReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        showLoading();
        // Brands are loaded again on every resume and the adapter is rebuilt from the new list;
        // removeAlreadyChosen keeps the user's progress.
        getBrands();
    }

    private void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @SuppressWarnings("unchecked")
    protected void getBrands() {
        // Results are delivered on the main thread because onBrandsLoaded updates views. The
        // subscription is kept so onPause can cancel it. Any error shows the retry dialog rather
        // than a message.
        if (brandSubscription != null) { brandSubscription.unsubscribe(); }
        brandSubscription = brandsRepo.getOnboardingBrands(getGender())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override public void onCompleted() { /* no-op */ }
                    @Override public void onError(Throwable e) {
                        updateNetworkDialog(true);
                    }
                    @Override public void onNext(Object value) {
                        onBrandsLoaded((List<Brand>) value);
                    }
                });
    }

    private User.Gender getGender() {
        // Falls back to ordinal 0 when the extra is missing.
        int genderOrdinal = getIntent().getIntExtra(EXTRA_GENDER, 0);
        return User.Gender.values()[genderOrdinal];
    }

    /**
     * Called for each list emitted: it rebuilds the cards, sets the prompt for the new top card,
     * dismisses the retry dialog if it is showing, and hides the loader.
     */
    private void onBrandsLoaded(List<Brand> items) {
        setupAdapter(removeAlreadyChosen(items));
        updateMessage();
        updateNetworkDialog(false);
        hideLoading();
    }

    /**
     * Removes items from the front of the list in place, one per recorded choice. For example, a
     * load of 10 brands with numChoicesMade at 3 leaves the last 7. A count larger than the list
     * makes remove(0) throw IndexOutOfBoundsException.
     */
    private List<Brand> removeAlreadyChosen(List<Brand> brands) {
        for (int i = 0; i < numChoicesMade; i++) {
            brands.remove(0);
        }
        return brands;
    }

    private void setupAdapter(List<Brand> items) {
        // The activity is passed both as the adapter's activity and as its Context.
        setupFlingAdapter(new BrandAdapter(this, this, items));
    }

    private void setupFlingAdapter(BrandAdapter brandAdapter) {
        this.brandAdapter = brandAdapter;
        mFlingAdapterView.setAdapter(brandAdapter);
        // The swipe view's own item removal is left as a no-op. Cards leave the list only through
        // removeTopCard after a choice is handled, so a failed save leaves the brand in the
        // adapter.
        mFlingAdapterView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override public void removeFirstObjectInAdapter() { /* no-op */ }
            // Left exit records the choice, shows the loader and asks the repository to remove the
            // brand from favourites.
            @Override public void onLeftCardExit(Object dataObject) {
                Brand brand = (Brand) dataObject;
                recordNoChoice(brand);
                showLoading();
                removeFavourite(brand);
            }
            // Right exit records the choice and saves it; the loader stays up until the save
            // result arrives.
            @Override public void onRightCardExit(Object dataObject) {
                Brand brand = (Brand) dataObject;
                recordYesChoice(brand);
                showLoading();
                saveFavourite(brand);
            }
            @Override public void onAdapterAboutToEmpty(int itemsInAdapter) { /* no-op */ }
            @Override public void onScroll(float scrollProgressPercent) { /* no-op */ }
        });
        // Forces the swipe view to lay out its cards again from the new adapter.
        mFlingAdapterView.requestLayout();
    }

    /**
     * Picks the click or swipe event depending on choseWithButton, then resets the flag so the
     * next drag is counted as a swipe.
     */
    private void recordNoChoice(Brand brand) {
        if (choseWithButton) {
            brandPickTracker.noToBrandClick(brand.getName(), getGender());
        } else {
            brandPickTracker.noToBrandSwipe(brand.getName(), getGender());
        }

        choseWithButton = false;
    }

    private void recordYesChoice(Brand brand) {
        if (choseWithButton) {
            brandPickTracker.yesToBrandClick(brand.getName(), getGender());
        } else {
            brandPickTracker.yesToBrandSwipe(brand.getName(), getGender());
        }

        choseWithButton = false;
    }

    private void updateMessage() {
        // The prompt is blank before the first load and after the last card is gone.
        if (brandAdapter == null || brandAdapter.isEmpty()) {
            mMessageTextView.setText("");
        } else {
            // The prompt names the brand at the swipe view's first visible position, inserted into
            // the brand_swipe_message format string.
            Brand item = brandAdapter.getItem(mFlingAdapterView.getFirstVisiblePosition());
            String format = getString(R.string.brand_swipe_message);
            String message = String.format(format, item.getName());
            mMessageTextView.setText(message);
        }
    }

    private void saveFavourite(Brand brand) {
        String authToken = UserManager.getInstance().getUser().getAuthToken();
        // A true result moves to the next card. A false result or an error shows
        // AddBrandErrorDialog and leaves the card in the adapter. This subscription is not stored,
        // so onPause does not cancel it.
        brandsRepo
                .addToFavouritesRx(authToken, brand, false)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() { /* not implemented */ }

                    @Override
                    public void onError(Throwable e) {
                        showAddBrandError();
                    }

                    @Override
                    public void onNext(Object value) {
                        handleSaveResult((Boolean) value);
                    }

                    void handleSaveResult(Boolean successful) {
                        if (successful) {
                            advanceToNextBrand();
                        } else {
                            showAddBrandError();
                        }
                    }
                });
    }

    private void showAddBrandError() {
        showAddBrandErrorDialog();
    }

    /**
     * The count rises before the card is dropped, so a later reload also skips this brand. The
     * prompt is refreshed last, once the new top card is in place.
     */
    private void advanceToNextBrand() {
        numChoicesMade++;
        dropTopCardAndFinishIfEmpty();
        hideLoading();
        updateMessage();
    }

    /**
     * The activity finishes only when this removal empties the list, so the completion event is
     * tracked once, at that point.
     */
    private void dropTopCardAndFinishIfEmpty() {
        if (!brandAdapter.isEmpty()) {
            brandAdapter.removeTopCard();

            if (brandAdapter.isEmpty()) {
                brandPickTracker.completed();
                finish();
            }
        }
    }

    /**
     * Moves to the next card without waiting for any result from removeFromFavourite.
     */
    private void removeFavourite(Brand brand) {
        String authToken = UserManager.getInstance().getUser().getAuthToken();
        brandsRepo.removeFromFavourite(authToken, brand);
        advanceToNextBrand();
    }

    /**
     * The fragment tag keeps at most one retry dialog: showing is skipped if one already exists,
     * and dismissing is skipped if there is none.
     */
    private void updateNetworkDialog(boolean isOffline) {
        if (isOffline) {
            if (findNetworkDialog() == null) {
                new NetworkFeatureDialog().show(getSupportFragmentManager(),
                        "fragment_tag_error_dialog");
            }
        } else {
            NetworkFeatureDialog dialog = findNetworkDialog();
            if (dialog != null) { dialog.dismiss(); }
        }
    }

    private NetworkFeatureDialog findNetworkDialog() {
        return (NetworkFeatureDialog) getSupportFragmentManager()
                .findFragmentByTag("fragment_tag_error_dialog");
    }

    /*
     * Called when the retry dialog is cancelled
     */
    @Override
    public void onNetworkErrorCancel() {
        // Cancelling the retry dialog leaves the screen the same way the skip button does.
        onSkipClicked();
    }

    /*
     * Called when the 'RETRY' button on retry dialog is pressed
     */
    @Override
    public void onNetworkErrorRetry() {
        // Retry fetches the brands again without showing the loader.
        getBrands();
    }

    private void showAddBrandErrorDialog() {
        // The tag check stops a second error dialog from stacking on the first when several
        // failures arrive.
        if (getSupportFragmentManager().findFragmentByTag("fragment_tag_add_brand_error_dialog") == null) {
            new AddBrandErrorDialog().show(getSupportFragmentManager(),
                    "fragment_tag_add_brand_error_dialog");
        }
    }

    /*
     * Called when the 'OK' button on the AddBrandErrorDialog is pressed
     */
    @Override
    public void onAddBrandErrorCancel() {
        // Hides the loader and asks the swipe view to redraw from the adapter, which still holds
        // the brand whose save failed.
        hideLoading();
        brandAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels a brand load still in progress so its result does not reach a paused screen.
        if (brandSubscription != null) { brandSubscription.unsubscribe(); }
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page-view timing runs from onStart to onStop.
        brandPickTracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        brandPickTracker.endTrackingPageView();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like skip: it is tracked and the activity finishes.
        onSkipClicked();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so onCreate can restore the user's progress.
        outState.putInt(STATE_NUM_CHOICES, numChoicesMade);
    }
}
