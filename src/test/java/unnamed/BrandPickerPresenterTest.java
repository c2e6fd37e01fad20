/*
 * Runs BrandPickerPresenter against a recording view. Each test sets up the user manager for a
 * gender through BrandsSignIn, signs in or not, prepares a BrandsGenderConfig and calls open(),
 * which binds a new ScreenView and waits first for the brand list, then for the picker's own load.
 * Assertions read the fields ScreenView recorded, and the tests call the presenter's click
 * handlers directly. The picker's started, finished and seen-brand state outlives the config
 * object: a new BrandsGenderConfig for the same context and gender reads it back, and each gender
 * keeps its own. Follow tests wait on StandIn.idleUntil for the presenter's asynchronous answers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calvorio.fashion.StandIn;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.brands.BrandsRepo;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.views.brands.BrandsSignIn;
import com.calvorio.fashion.views.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;




/**
 * The brands list and the onboarding picker: BrandPickerPresenter with the app's BrandsRepo,
 * UserManager and BrandsGenderConfig against the stand-in server, seen through its view interface.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandPickerPresenterTest {

    /**
     * Every config and network monitor in a test is built on this one application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listShowsTheDepartmentsBrandsAndTheUsersFavourites() throws Exception {
        BrandsSignIn.userManager(context, User.Gender.FEMALE);
        BrandsSignIn.signInAda();
        BrandsGenderConfig config = new BrandsGenderConfig(context, User.Gender.FEMALE);
        // A finished walk means the picker is not offered, which is checked below.
        config.markFinished();

        ScreenView view = open(config);

        // The list keeps the server's order, while the favourites are compared after sorting by
        // name, so their order does not matter.
        assertEquals("[Hollis & Vane, Marlow Street, Pell Atelier, Fenwick Row]", names(view.brands));
        assertEquals("[Hollis & Vane, Pell Atelier]", sortedNames(view.favourites));
        assertNull(view.pickerBrand);
        assertFalse(view.bannerShown);
        // Clicking the third listed brand asks the view to open that brand's products.
        view.presenter.onBrandClicked(view.brands.get(2));
        assertEquals("Pell Atelier", view.openedBrand.getName());
    }

    @Test
    public void signedOutUserSeesTheBannerAndIsAskedToSignInToEdit() throws Exception {
        BrandsSignIn.userManager(context, User.Gender.MALE);

        // No sign-in and a fresh men's config: the signed-out user gets the banner.
        ScreenView view = open(new BrandsGenderConfig(context, User.Gender.MALE));

        assertEquals("[Stannard, Corbel Outfitters, Keel & Co]", names(view.brands));
        assertTrue(view.bannerShown);
        // While signed out, editing asks for sign-in instead of opening the editor.
        view.presenter.onEditBrandsClicked();
        assertTrue(view.signInAsked);
    }

    @Test
    public void pickerSkipsBrandsAlreadySeenAndFinishesAtTheEnd() throws Exception {
        BrandsSignIn.userManager(context, User.Gender.FEMALE);
        BrandsSignIn.signInAda();
        BrandsGenderConfig config = new BrandsGenderConfig(context, User.Gender.FEMALE);
        // ada follows brands, so the picker comes back only for a walk already started
        ScreenView view = open(config);
        assertNull(view.pickerBrand);

        config.markStarted();
        // Marking brand 1 seen after starting makes the picker resume at the next onboarding
        // brand.
        config.markBrandSeen(new Brand(1, "Hollis & Vane", null));
        view = open(config);
        // onboarding brands for women are 1 and 2; 1 was seen
        assertEquals("Marlow Street", view.pickerBrand.getName());

        // Keeping the picker hides it and marks the walk finished; the flag is read back through a
        // new config object, not only this instance.
        view.presenter.onBrandPickerKept();
        assertTrue(view.pickerHidden);
        assertTrue(new BrandsGenderConfig(context, User.Gender.FEMALE).isFinished());

        // Once the walk is finished, reopening gives no picker.
        view = open(config);
        assertNull(view.pickerBrand);
    }

    @Test
    public void pickerStateIsKeptPerGender() throws Exception {
        UserManager userManager = BrandsSignIn.userManager(context, User.Gender.FEMALE);
        BrandsSignIn.signInAda();
        BrandsGenderConfig women = new BrandsGenderConfig(context, User.Gender.FEMALE);
        women.markStarted();
        // Brand 11 is a men's brand, marked seen in the women's state; the men's state checked
        // below stays untouched.
        women.markBrandSeen(new Brand(11, "Stannard", null));
        women.markFinished();
        assertNull(open(women).pickerBrand);

        BrandsGenderConfig men = new BrandsGenderConfig(context, User.Gender.MALE);
        assertFalse(men.isStarted());
        assertFalse(men.isFinished());
        assertTrue(men.getSeenBrandIds().isEmpty());

        men.markStarted();
        // open() takes UserManager.getInstance(), so switching its viewing gender makes the next
        // screen load the men's list and picker.
        userManager.setViewingGender(User.Gender.MALE);
        // Brand 11 is still offered to men although it was marked seen for women, and the women's
        // walk stays finished.
        assertEquals("Stannard", open(men).pickerBrand.getName());
        assertTrue(women.isFinished());
    }

    @Test
    public void followingFromThePickerAddsTheBrandToFavourites() throws Exception {
        BrandsSignIn.userManager(context, User.Gender.MALE);
        BrandsSignIn.signInAda();
        // Started with nothing seen, the men's picker begins at its first onboarding brand.
        ScreenView view = open(startedMensPicker());
        assertEquals("Stannard", view.pickerBrand.getName());

        // Cleared so the wait below notices the next showBrands call, the one that follows the
        // follow request.
        view.favourites = null;
        view.presenter.onBrandPickerFollowed();
        // Loading is shown at once, before the request's answer arrives.
        assertTrue(view.pickerLoading);
        final ScreenView shown = view;
        StandIn.idleUntil(() -> shown.favourites != null);

        // The list is reloaded with the followed brand as the only favourite and the picker moves
        // to the next brand; showBrandInPicker also clears pickerLoading.
        assertEquals("[Stannard]", names(view.favourites));
        assertEquals("Corbel Outfitters", view.pickerBrand.getName());
        assertFalse(view.pickerError);
    }

    @Test
    public void aFailedFollowShowsThePickerError() throws Exception {
        BrandsSignIn.userManager(context, User.Gender.MALE);
        BrandsSignIn.signInAda();
        ScreenView view = open(startedMensPicker());
        assertEquals("Stannard", view.pickerBrand.getName());

        // With an expired sign-in the follow request fails, so the error is shown and the picker
        // stays on the same brand.
        BrandsSignIn.signInExpired();
        view.presenter.onBrandPickerFollowed();
        final ScreenView shown = view;
        StandIn.idleUntil(() -> shown.pickerError);

        assertEquals("Stannard", view.pickerBrand.getName());
    }

    private BrandsGenderConfig startedMensPicker() {
        BrandsGenderConfig config = new BrandsGenderConfig(context, User.Gender.MALE);
        config.markStarted();
        return config;
    }

    /**
     * Builds a fresh presenter on the app's singletons each time, so it sees the current sign-in,
     * viewing gender and server state; binding the view starts the loading.
     */
    private ScreenView open(BrandsGenderConfig config) throws Exception {
        BrandPickerPresenter presenter = new BrandPickerPresenter(UserManager.getInstance(),
                new BrandsRepo(ApiManager.getInstance()), new NetworkMonitor(context), config);
        final ScreenView view = new ScreenView(presenter);
        presenter.bindView(view);
        StandIn.idleUntil(() -> view.brands != null);
        // the picker's own load follows the list's
        Thread.sleep(300);
        StandIn.idleUntil(() -> true);
        return view;
    }

    /**
     * Sorts a copy so the recorded list keeps its order; compareTo orders by UTF-16 code units, so
     * case matters.
     */
    private static String sortedNames(List<Brand> brands) {
        List<Brand> sorted = new ArrayList<>(brands);
        Collections.sort(sorted, (a, b) -> a.getName().compareTo(b.getName()));
        return names(sorted);
    }

    /**
     * List.toString gives the "[a, b]" text that the assertions compare with.
     */
    private static String names(List<Brand> brands) {
        List<String> names = new ArrayList<>();
        for (Brand brand : brands) {
            names.add(brand.getName());
        }
        return names.toString();
    }

    /** Records what the presenter asks its screen to show. */
    private static class ScreenView implements BrandPickerPresenter.BrandPickerView {
        final BrandPickerPresenter presenter;
        List<Brand> brands;
        List<Brand> favourites;
        Brand pickerBrand;
        Brand openedBrand;
        boolean pickerHidden;
        boolean pickerLoading;
        boolean pickerError;
        boolean bannerShown;
        boolean signInAsked;

        ScreenView(BrandPickerPresenter presenter) {
            this.presenter = presenter;
        }

        @Override public void showLoading() { }
        /**
         * Showing a brand also clears the hidden and loading flags, so they describe the latest
         * picker state.
         */
        @Override public void showBrandInPicker(Brand brand) { pickerBrand = brand; pickerHidden = false; pickerLoading = false; }
        @Override public void hideBrandPicker() { pickerHidden = true; }
        @Override public void showBanner() { bannerShown = true; }
        @Override public void hideBanner() { bannerShown = false; }
        @Override public void showProductsForBrand(Brand brand) { openedBrand = brand; }
        @Override public void showEditBrandsView() { }
        @Override public void showBrands(List<Brand> brandsList, List<Brand> favourites) { brands = brandsList; this.favourites = favourites; }
        /**
         * A list that fails to load raises AssertionError instead of being recorded.
         */
        @Override public void showError() { throw new AssertionError("list failed to load"); }
        @Override public void showSignInDialog() { signInAsked = true; }
        @Override public void showBrandPickerLoading() { pickerLoading = true; }
        @Override public void showBrandPickerError() { pickerError = true; }
    }
}
