package com.calvorio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvorio.sdk.models.AuthToken;
import com.calvorio.sdk.models.BrowseFilter;
import com.calvorio.sdk.models.Category;
import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.models.FacebookLoginDetails;
import com.calvorio.sdk.models.Filter;
import com.calvorio.sdk.models.FilterColour;
import com.calvorio.sdk.models.ImageFeatures;
import com.calvorio.sdk.models.Product;
import com.calvorio.sdk.models.RegistrationInfo;
import com.calvorio.sdk.models.SimilarProducts;
import com.calvorio.sdk.models.SnapLoginDetails;
import com.calvorio.sdk.models.Supplier;
import com.calvorio.sdk.models.Tag;
import com.calvorio.sdk.models.User;
import com.calvorio.sdk.models.UserRegisterResponse;
import com.calvorio.sdk.models.WishList;
import com.calvorio.sdk.network_data_stores.api_wrappers.ClientSideException;
import com.calvorio.server.StandInServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * The SDK's public calls, group by group, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SnapSDKTest {

    /**
     * Gives each test its own folder for the PNG files that png() writes, which JUnit removes when
     * the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private SnapSDK sdk;

    @Before
    public void startServer() {
        // A new server and SDK for every test keep changes made by one test, such as
        // registrations, wish-list edits or revoked tokens, from reaching the next.
        server = StandInServer.start(0);
        sdk = new SnapSDK(new DataStoreFactory(new RetrofitManager.Builder().baseUrl(server.baseUrl()).build()));
    }

    @After
    public void stopServer() {
        // Runs after every test, including one whose assertion failed, so the server never
        // outlives its test.
        server.stop();
    }

    @Test
    public void browsesProductsAndReadsOneWithItsSimilarProducts() {
        // Page 0 is requested, and every product on it must carry the department the filter was
        // built with.
        List<Product> page = one(sdk.getProducts(new BrowseFilter.Builder(Department.WOMEN).build(), 0));
        assertFalse(page.isEmpty());
        for (Product product : page) {
            assertEquals(Department.WOMEN, product.getDepartment());
        }

        // Product 1001 is seeded data; the wish-list test adds the same item.
        Product product = one(sdk.getProduct(Department.WOMEN, 1001));
        assertEquals("Crimson wrap midi dress", product.getName());

        SimilarProducts similar = one(sdk.getSimilarProducts(new Filter.Builder(Department.WOMEN).build(), 1001));
        assertFalse(similar.getTopProducts().isEmpty());
        assertFalse(similar.getColourProducts().isEmpty());
    }

    @Test
    public void listsSuppliersTagsAndCategories() {
        // Both lists are compared in order; the MEN onboarding list is a separate set, 11 and 12,
        // from the WOMEN supplier list.
        assertEquals(ids(1, 2, 3, 4), supplierIds(one(sdk.getSuppliers(Department.WOMEN))));
        assertEquals(ids(11, 12), supplierIds(one(sdk.getOnboardingSuppliers(Department.MEN))));

        Map<Tag, List<Supplier>> tags = one(sdk.getSupplierTags(Department.WOMEN));
        // The map is keyed by Tag, so this lookup finds an entry only if getTag(1) yields a key
        // equal to the one the SDK built.
        assertTrue(supplierIds(tags.get(Tag.getTag(1))).contains(1));

        List<Category> superCategories = one(sdk.getSuperCategories(Department.WOMEN));
        assertEquals("Dresses", superCategories.get(0).getName());
        // contains() relies on Category's equals; this category groups ids 2, 10 and 19 under one
        // name.
        assertTrue(superCategories.contains(new Category(ids(2, 10, 19), "Shoes")));
        List<Category> subCategories = one(sdk.getSubCategories(Department.WOMEN));
        assertTrue(subCategories.contains(new Category(10, "Flats")));
        // The grouping category must not appear among sub-categories, although its member 10 does.
        assertFalse(subCategories.contains(new Category(ids(2, 10, 19), "Shoes")));
    }

    @Test
    public void analysesAnImageAndSearchesByItsTextureAndByColour() throws IOException {
        // A solid colour fills the whole image, so the analysed colour has one dominant hue.
        File red = png(new Color(200, 30, 40));
        Filter women = new Filter.Builder(Department.WOMEN).build();

        ImageFeatures features = one(sdk.analyseImage(red));
        float hue = features.getMatchImageFeature().getFilterColour().getHue();
        // Hue runs round a 0 to 360 circle and red sits at both ends, so the check accepts below
        // 10 or above 350.
        assertTrue("hue " + hue, hue < 10 || hue > 350);

        List<Product> byTexture = one(sdk.searchProductsUsingTexture(women, red));
        assertEquals("Red patent heels", byTexture.get(0).getName());

        // A hue of 355 lies in the same red band the analysis check accepts.
        List<Product> byColour = one(sdk.searchProductsUsingColour(women, new FilterColour(355, 0.8f, 0.7f)));
        assertFalse(byColour.isEmpty());
    }

    @Test
    public void registersVerifiesRecoversAndLogsInByEmail() {
        AuthToken token = one(sdk.getAuthenticationToken());
        Calendar dob = Calendar.getInstance();
        dob.set(1990, Calendar.MARCH, 5);
        RegistrationInfo info = new RegistrationInfo("Cleo Marsh", "cleo@calvorio.test", "linen-77", User.Gender.FEMALE, dob);

        UserRegisterResponse registered = one(sdk.registerUser(token, info));
        assertFalse(registered.isUserWithEmailExists());
        assertEquals("Cleo Marsh", registered.getUser().getName());
        assertEquals(User.Gender.FEMALE, registered.getUser().getGender());
        assertEquals(5, registered.getUser().getDateOfBirth().get(Calendar.DAY_OF_MONTH));
        // Registering the same details again under a fresh token must report that the email is
        // already taken.
        assertTrue(one(sdk.registerUser(one(sdk.getAuthenticationToken()), info)).isUserWithEmailExists());

        AuthToken loginToken = one(sdk.getAuthenticationToken());
        SnapLoginDetails login = new SnapLoginDetails(loginToken, "cleo@calvorio.test", "linen-77");
        // The account is not yet verified, so this first login fails with a client-side error.
        assertTrue(error(sdk.loginUser(login)) instanceof ClientSideException);
        String mail = server.outbox().get(0);
        // The code is the word after "with code " in the first outbox message: adding 10 skips
        // that prefix, and the split keeps text up to the next space.
        String code = mail.substring(mail.indexOf("with code ") + 10).split(" ")[0];
        // Verification, recovery and push-id calls emit a single null item, which one() returns.
        assertNull(one(sdk.sendVerificationEmail(code)));
        assertEquals("cleo@calvorio.test", one(sdk.loginUser(login)).getEmail());

        assertNull(one(sdk.sendRecoveryEmail("cleo@calvorio.test")));
        // The reset message is the second in the outbox, after the verification mail.
        assertTrue(server.outbox().get(1).startsWith("To cleo@calvorio.test: reset your password"));

        one(sdk.revokeAuthToken(loginToken));
        // Once revoked, the token no longer reads the profile.
        assertTrue(error(sdk.getUserProfile(loginToken)) instanceof ClientSideException);
    }

    @Test
    public void firstFacebookLoginGivesAUserWithNoDateOfBirth() {
        AuthToken token = one(sdk.getAuthenticationToken());
        User user = one(sdk.loginUserWithFacebook(new FacebookLoginDetails(token, "fb-new-1")));
        // The new user's email is built from the Facebook id, and no date of birth is set because
        // none was given.
        assertEquals("fb-new-1@facebook.calvorio.test", user.getEmail());
        assertNull(user.getDateOfBirth());
    }

    @Test
    public void readsAndUpdatesTheProfileAndAvatar() throws IOException {
        AuthToken token = ada();
        User profile = one(sdk.getUserProfile(token));
        assertEquals("Leeds", profile.getLocation());
        assertEquals(1, profile.getUnseenNotificationsCount());

        // The new User keeps the profile's name, email, date of birth and gender but carries a new
        // location.
        User moved = new User(profile.getName(), profile.getEmail(), "York", profile.getDateOfBirth(), null,
                profile.getGender(), false, 0, 0, 0);
        User updated = one(sdk.updateUserProfile(token, moved));
        assertEquals("York", updated.getLocation());
        assertFalse(updated.isPriceAlarmEnabled());
        // The seeded date of birth, day 14, must survive the update round trip.
        assertEquals(14, updated.getDateOfBirth().get(Calendar.DAY_OF_MONTH));

        String avatarUrl = one(sdk.updateUserAvatar(token, png(Color.BLUE)));
        assertTrue(avatarUrl, avatarUrl.startsWith(server.baseUrl() + "images/avatars/"));
    }

    @Test
    public void addsHighlightsAndRemovesWishListProducts() {
        AuthToken token = ada();
        WishList wishList = one(sdk.getUserWishList(token));
        // The seeded wish list holds two products, one of them also in the alert list.
        assertEquals(ids(1003, 1014), productIds(wishList.getProducts()));
        assertEquals(ids(1003), productIds(wishList.getAlertProducts()));

        Product dress = one(sdk.getProduct(Department.WOMEN, 1001));
        // The answer lists ids in ascending order, with the added 1001 first.
        assertEquals(ids(1001, 1003, 1014), productIds(one(sdk.addProductToWishList(token, Department.WOMEN, dress)).getProducts()));
        WishList highlighted = one(sdk.updateHighlightedStatusForWishListProduct(token, Department.WOMEN, dress, true));
        // Highlighting puts the product into the alert list beside the seeded 1003.
        assertEquals(ids(1001, 1003), productIds(highlighted.getAlertProducts()));
        assertEquals(ids(1003, 1014), productIds(one(sdk.removeProductFromWishList(token, Department.WOMEN, dress)).getProducts()));
    }

    @Test
    public void addsAndRemovesFavouriteSuppliers() {
        AuthToken token = ada();
        assertEquals(ids(1, 3), supplierIds(one(sdk.getUsersFavouriteSuppliers(token, Department.WOMEN))));

        // Index 1 of the WOMEN list (1, 2, 3, 4) is supplier 2.
        Supplier marlow = one(sdk.getSuppliers(Department.WOMEN)).get(1);
        // The added supplier is appended after the seeded favourites, giving 1, 3, 2.
        assertEquals(ids(1, 3, 2), supplierIds(one(sdk.addSupplierToUserFavourites(token, marlow))));
        assertEquals(ids(1, 3), supplierIds(one(sdk.removeSupplierFromUserFavourites(token, marlow))));
        // After the removal, the extrapolating variant must give the same list as the plain add.
        assertEquals(ids(1, 3, 2), supplierIds(one(sdk.addSupplierToUserFavouritesWithExtrapolation(token, marlow))));
    }

    @Test
    public void attachesANotificationIdToAToken() {
        AuthToken token = one(sdk.getAuthenticationToken());
        assertNull(one(sdk.attachNotificationId(token, "push-id-1")));

        one(sdk.revokeAuthToken(token));
        // A revoked token is refused when attaching a push id.
        assertTrue(error(sdk.attachNotificationId(token, "push-id-2")) instanceof ClientSideException);
    }

    /**
     * Takes a fresh token and logs the seeded account in with it, so the returned token is
     * authenticated for profile, wish-list and favourite calls; the login result itself is
     * discarded.
     */
    private AuthToken ada() {
        AuthToken token = one(sdk.getAuthenticationToken());
        one(sdk.loginUser(new SnapLoginDetails(token, "ada@calvorio.test", "swatch-2026")));
        return token;
    }

    private File png(Color colour) throws IOException {
        // TYPE_INT_RGB has no alpha, so every pixel is written fully opaque.
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        // newFile gives a unique name inside the rule's folder, so several images in one test do
        // not overwrite each other.
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    static <T> T one(Observable<T> observable) {
        // single() throws if the stream emits no item, more than one, or an error, so each call
        // also checks that exactly one value arrived.
        return observable.toBlocking().single();
    }

    static Throwable error(Observable<?> observable) {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        // Waits up to 20 seconds for completion or an error; get(0) then throws when no error
        // arrived, which fails the test.
        subscriber.awaitTerminalEvent(20, java.util.concurrent.TimeUnit.SECONDS);
        return subscriber.getOnErrorEvents().get(0);
    }

    /**
     * Builds a plain list so it can be compared with the extracted id lists by equals.
     */
    private static List<Integer> ids(Integer... ids) {
        List<Integer> list = new ArrayList<>();
        for (Integer id : ids) {
            list.add(id);
        }
        return list;
    }

    /**
     * Keeps the answer's order, so assertions against it check order as well as membership.
     */
    private static List<Integer> supplierIds(List<Supplier> suppliers) {
        List<Integer> ids = new ArrayList<>();
        for (Supplier supplier : suppliers) {
            ids.add(supplier.getId());
        }
        return ids;
    }

    /**
     * Same as supplierIds: order is kept, so comparisons are order-sensitive.
     */
    private static List<Integer> productIds(List<Product> products) {
        List<Integer> ids = new ArrayList<>();
        for (Product product : products) {
            ids.add(product.getId());
        }
        return ids;
    }
}
