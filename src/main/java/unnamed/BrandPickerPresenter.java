/*
 * Drives a brand screen and its one-at-a-time onboarding brand picker. Each updateView (also rerun
 * by refresh and when the network returns) resets the view, then loads either all brands for a
 * signed-out user or brands plus favourites for a signed-in one. displayBrands shows the list and,
 * for a signed-in user whose onboarding is unfinished, loads onboarding brands into the picker
 * minus the ids already seen. Keep and follow callbacks mark the current brand seen and move the
 * index on, a follow first adding it to favourites and refreshing the list. Every Rx subscription
 * is kept in subscriptions and cancelled in unbindView.
 */
package unnamed;

import com.calvorio.fashion.data_sources.brands.BrandsRepo;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.utils.NetworkStateReceiver;
import com.calvorio.fashion.utils.mvp.BasePresenter;
import com.calvorio.fashion.views.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BrandPickerPresenter extends BasePresenter<BrandPickerPresenter.BrandPickerView> {

    private final BrandsRepo brandsRepo;
    private final UserManager userManager;
    /**
     * Onboarding progress read and written here: started and finished flags plus the ids of brands
     * already seen in the picker.
     */
    private final BrandsGenderConfig onboardingFlow;

    /**
     * Picker queue after seen brands are removed; null after resetBrandPicker, so the keep and
     * follow callbacks assume setOnboardingBrands has run.
     */
    private List<Brand> brands;
    /**
     * Position in brands of the brand now in the picker; reaching brands.size() ends onboarding.
     */
    private int currentIndex = 0;

    /**
     * Collected so unbindView can cancel pending loads before their callbacks reach a detached
     * view.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    public BrandPickerPresenter(UserManager userManager, BrandsRepo brandsRepo, NetworkMonitor networkMonitor, BrandsGenderConfig onboardingFlow) {
        this.userManager = userManager;
        this.brandsRepo = brandsRepo;
        this.onboardingFlow = onboardingFlow;

        // Registered once for the presenter's lifetime; a regained connection reloads everything,
        // but only while a view is bound, since getView may then be null.
        networkMonitor.addListener(new NetworkStateReceiver.NetworkStateReceiverListener() {
            @Override
            public void networkAvailable() {
                if (getView() != null) {
                    updateView();
                }
            }

            @Override
            public void networkUnavailable() {
            }
        });
    }

    @Override
    protected void updateView() {
        // The view is cleared first because results arrive later, on the main thread, through the
        // subscribers below.
        getView().showLoading();
        getView().hideBanner();
        getView().hideBrandPicker();

        if (userManager.isUserLoggedIn()) {
            loadBrandsWithFavourites();
        } else {
            // A signed-out user gets no picker, so any queue left from a signed-in session is
            // dropped.
            resetBrandPicker();
            loadAllBrands();
        }
    }

    @Override
    public void unbindView() {
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        // Clearing keeps the list from growing across repeated bind and unbind cycles.
        subscriptions.clear();
        super.unbindView();
    }

    private void loadAllBrands() {
        subscriptions.add(brandsRepo.getAllBrands(userManager.getViewingGender())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Brand>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showError();
                    }

                    @Override
                    public void onNext(List<Brand> brands) {
                        handleAllBrands(brands);
                    }

                    public void handleAllBrands(List<Brand> brands) {
                        // A signed-out user has no favourites, so an empty list is passed and
                        // displayBrands takes the banner branch.
                        displayBrands(brands, Collections.<Brand>emptyList());
                    }
                }));
    }

    private void loadBrandsWithFavourites() {
        subscriptions.add(brandsRepo.getBrandsWithFavourites(userManager.getViewingGender(), userManager.getUser())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BrandsRepo.ZippedBrands>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showError();
                    }

                    @Override
                    public void onNext(BrandsRepo.ZippedBrands zippedBrands) {
                        handleZippedBrands(zippedBrands);
                    }

                    public void handleZippedBrands(BrandsRepo.ZippedBrands zippedBrands) {
                        displayBrands(zippedBrands.brands, zippedBrands.favouriteBrands);
                    }
                }));
    }

    /**
     * Signed out shows the sign-in banner; signed in with onboarding unfinished loads the picker
     * only if the user has no favourites yet or onboarding already started. For example, a user
     * with three favourites who never started onboarding gets no picker, while one who started
     * keeps getting it.
     */
    private void displayBrands(List<Brand> brands, List<Brand> favouriteBrands) {
        getView().showBrands(brands, favouriteBrands);

        if (!userManager.isUserLoggedIn()) {
            getView().showBanner();
        } else if (!onboardingFlow.isFinished()) {
            if (favouriteBrands.isEmpty() || onboardingFlow.isStarted()) {
                loadOnboardingBrands();
            }
        }
    }

    private void loadOnboardingBrands() {

        User.Gender gender = userManager.getViewingGender();

        subscriptions.add(brandsRepo.getOnboardingBrands(gender)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Brand>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed onboarding load only hides the picker; the brand list already
                        // shown stays.
                        getView().hideBrandPicker();
                    }

                    @Override
                    public void onNext(List<Brand> brands) {
                        handleOnboardingBrands(brands);
                    }

                    public void handleOnboardingBrands(List<Brand> brands) {
                        setOnboardingBrands(brands);
                    }
                }));
    }

    /**
     * Restarting at index 0 over a list without seen ids lets onboarding resume where it stopped.
     * An empty result hides the picker without marking onboarding finished.
     */
    private void setOnboardingBrands(List<Brand> allBrands) {
        brands = allBrands;
        brands = excludeFavouriteBrands(brands, onboardingFlow.getSeenBrandIds());
        currentIndex = 0;

        if (brands == null || brands.isEmpty()) {
            getView().hideBrandPicker();
        } else {
            showCurrentPickerBrand();
            onboardingFlow.markStarted();
        }
    }

    /**
     * Despite the name, removes any brand whose id is in the given list (here the seen ids) and
     * returns a new list, leaving the input untouched.
     */
    private List<Brand> excludeFavouriteBrands(List<Brand> brands, List<Integer> excludedBrandIds) {
        List<Brand> filtered = new ArrayList<>();

        for (Brand brand : brands) {
            if (!excludedBrandIds.contains(brand.getId())) {
                filtered.add(brand);
            }
        }

        return filtered;
    }

    private void advanceBrandPicker() {
        currentIndex += 1;
        showCurrentPickerBrand();
    }

    /**
     * With two brands, indices 0 and 1 are shown; the next advance gives 2 == size, so the picker
     * hides and onboarding is marked finished, the only place that flag is set here.
     */
    private void showCurrentPickerBrand() {
        if (currentIndex < brands.size()) {
            getView().showBrandInPicker(brands.get(currentIndex));
        } else {
            getView().hideBrandPicker();
            onboardingFlow.markFinished();
        }
    }

    private void resetBrandPicker() {
        currentIndex = 0;
        brands = null;
    }

    public void onBrandClicked(Brand brand) {
        getView().showProductsForBrand(brand);
    }

    public void refresh() {
        updateView();
    }

    public void onEditBrandsClicked() {
        if (userManager.isUserLoggedIn()) {
            getView().showEditBrandsView();
        } else {
            getView().showSignInDialog();
        }
    }

    public void onManageBrandsClicked() {
        if (userManager.isUserLoggedIn()) {
            getView().showEditBrandsView();
        } else {
            getView().showSignInDialog();
        }
    }

    /**
     * Marking seen before advancing means a later reload skips this brand. Requires brands to be
     * loaded and currentIndex below its size.
     */
    public void onBrandPickerKept() {
        onboardingFlow.markBrandSeen(brands.get(currentIndex));
        advanceBrandPicker();
    }

    public void onBrandPickerFollowed() {
        // The brand is marked seen before the request, even if the follow then fails; on failure
        // the index is not advanced, so the same brand stays in the picker.
        onboardingFlow.markBrandSeen(brands.get(currentIndex));
        getView().showBrandPickerLoading();
        followBrand(brands.get(currentIndex));
    }

    private void followBrand(Brand brandToFollow) {

        // The token comes from the UserManager singleton rather than the injected userManager.
        String userToken = UserManager.getInstance().getUser().getAuthToken();

        // Unlike the other loads, there is no observeOn here, so the callbacks run on whatever
        // thread the repository emits on.
        subscriptions.add(brandsRepo.addToFavouritesRx(userToken, brandToFollow, false)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showBrandPickerError();
                    }

                    @Override
                    public void onNext(Boolean success) {
                        handleFollowResult(success);
                    }

                    public void handleFollowResult(Boolean success) {
                        if (success) {
                            // The picker moves on first, then the list is refetched so the new
                            // favourite appears in it.
                            advanceBrandPicker();
                            reloadFavourites();
                        } else {
                            getView().showBrandPickerError();
                        }
                    }
                }));

    }

    /**
     * Same request as loadBrandsWithFavourites but only refreshes the list, skipping displayBrands
     * so the onboarding queue and index are not rebuilt.
     */
    private void reloadFavourites() {
        subscriptions.add(brandsRepo.getBrandsWithFavourites(userManager.getViewingGender(), userManager.getUser())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BrandsRepo.ZippedBrands>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showError();
                    }

                    @Override
                    public void onNext(BrandsRepo.ZippedBrands zippedBrands) {
                        handleReloadedBrands(zippedBrands);
                    }

                    public void handleReloadedBrands(BrandsRepo.ZippedBrands zippedBrands) {
                        getView().showBrands(zippedBrands.brands, zippedBrands.favouriteBrands);
                    }
                }));
    }

    public interface BrandPickerView {

        void showLoading();

        void showBrandInPicker(Brand brand);

        void hideBrandPicker();

        void showBanner();

        void hideBanner();

        void showProductsForBrand(Brand brand);

        void showEditBrandsView();

        void showBrands(List<Brand> brandsList, List<Brand> favourites);

        void showError();

        void showSignInDialog();

        void showBrandPickerLoading();

        void showBrandPickerError();

    }
}
