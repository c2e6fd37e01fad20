/*
 * Builds the home screen's ordered list of Epoxy models from a HomeConfig. Each section in the
 * config becomes a section object and then a model, and every click or selection on those models
 * is sent to the one HomeActionListener. buildModels hands the config to addConfigModels, which
 * walks the sections in a fixed order and gives each added model a running index. That index,
 * paired with the current viewing gender's department string, forms the model id. The UserManager
 * is read at build time for the gender, and the NetworkMonitor goes into the presenter that loads
 * the trending collection's products.
 */
package unnamed;

import android.view.View;

import com.airbnb.epoxy.TypedEpoxyController;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.collections.CollectionProductsLoader;
import com.calvorio.fashion.data_sources.homepage.HomeConfig;
import com.calvorio.fashion.data_sources.homepage.models.Banner;
import com.calvorio.fashion.data_sources.homepage.models.Box;
import com.calvorio.fashion.data_sources.homepage.models.Brand;
import com.calvorio.fashion.data_sources.homepage.models.SeasonColoursBanner;
import com.calvorio.fashion.data_sources.homepage.models.Trending;
import com.calvorio.fashion.data_sources.homepage.models.shortcuts.CategoryShortcut;
import com.calvorio.fashion.data_sources.homepage.models.shortcuts.ColourShortcut;
import com.calvorio.fashion.data_sources.homepage.models.shortcuts.Shortcuts;
import com.calvorio.fashion.data_sources.homepage.models.shortcuts.TextShortcut;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.views.browse.ShortcutItem;
import com.calvorio.fashion.views.home.epoxy_models.HomeBannerModel_;
import com.calvorio.fashion.views.home.epoxy_models.HomeBrandsModel;
import com.calvorio.fashion.views.home.epoxy_models.HomeBrandsModel_;
import com.calvorio.fashion.views.home.epoxy_models.HomeCollectionModel_;
import com.calvorio.fashion.views.home.epoxy_models.HomeInspirationModel_;
import com.calvorio.fashion.views.home.epoxy_models.HomeSeasonColoursModel_;
import com.calvorio.fashion.views.home.epoxy_models.HomeShortcutsModel;
import com.calvorio.fashion.views.home.epoxy_models.HomeShortcutsModel_;
import com.calvorio.fashion.views.home.inspiration.HomeInspirationView;
import com.calvorio.fashion.views.home.inspiration.InspirationSnap;
import com.calvorio.fashion.views.home.section_models.BannerSection;
import com.calvorio.fashion.views.home.section_models.BrandsSection;
import com.calvorio.fashion.views.home.section_models.CollectionSection;
import com.calvorio.fashion.views.home.section_models.InspirationSection;
import com.calvorio.fashion.views.home.section_models.SeasonColoursSection;
import com.calvorio.fashion.views.home.section_models.ShortcutsSection;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerPresenter;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerView;
import com.calvorio.fashion.views.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * New data set through TypedEpoxyController triggers buildModels. The three collaborators are
 * fixed at construction and shared by every build.
 */
public class HomeEpoxyController extends TypedEpoxyController<HomeConfig> {

    /**
     * Target of every callback created below; each anonymous listener calls through this field at
     * click time, not at build time.
     */
    private final HomeActionListener listener;
    private final NetworkMonitor networkMonitor;
    /**
     * Supplies the viewing gender, read again for each model id and for the inspiration and
     * collection sections.
     */
    private final UserManager userManager;

    public HomeEpoxyController(HomeActionListener listener, NetworkMonitor networkMonitor,
                               UserManager userManager) {
        this.listener = listener;
        this.networkMonitor = networkMonitor;
        this.userManager = userManager;
    }

    /**
     * Delegates the whole build to addConfigModels.
     */
    protected void buildModels(HomeConfig data) {
        addConfigModels(data);
    }

    protected void addConfigModels(HomeConfig homeConfig) {
        // A null config builds no models, which leaves the list empty.
        if (homeConfig == null) {
            return;
        }

        // Position of the next model, advanced only when a model is added. Example: with no main
        // banner, inspiration gets 0 and trending 1; with a main banner, the banner gets 0,
        // inspiration 1 and trending 2.
        int index = 0;

        if (homeConfig.hasMainBanner()) {
            BannerSection bannerSection = createBannerSection(homeConfig.getMainBanner());
            addBannerModel(bannerSection, index);
            index++;
        }

        // The inspiration section has no config check, so every non-null config yields at least
        // this one model.
        InspirationSection inspirationSection = createInspirationSection();
        addInspirationModel(inspirationSection, index);
        index++;

        if (homeConfig.hasTrending()) {
            Trending trending = homeConfig.getTrending();

            // The trending collection's id and name feed both the section's product loader and the
            // show-all callback in addCollectionModel.
            CollectionSection collectionSection =
                    createCollectionSection(trending.collectionId, trending.collectionName);
            addCollectionModel(collectionSection, index);
            index++;
        }

        if (homeConfig.hasOtherBanners()) {
            List<Box> otherBanners = homeConfig.getOtherBanners();
            // Each box banner takes its own index. Example: two boxes after the main banner,
            // inspiration and trending get 3 and 4.
            for (Box otherBanner : otherBanners) {
                BannerSection otherBannerSection = createBoxBannerSection(otherBanner);
                addBannerModel(otherBannerSection, index);
                index++;
            }
        }

        if (homeConfig.hasBrands()) {
            BrandsSection brandsSection = createBrandsSection(homeConfig.getBrands());
            addBrandsModel(brandsSection, index);
            index++;
        }

        if (homeConfig.hasShortcuts()) {
            ShortcutsSection shortcutsSection = createShortcutsSection(homeConfig.getShortcuts());
            addShortcutsModel(shortcutsSection, index);
            index++;
        }

        // This is the last section, so the index is not advanced after it.
        if (homeConfig.hasSeasonColoursBanner()) {
            SeasonColoursSection seasonColoursSection = createSeasonColoursSection(
                    homeConfig.getSeasonColoursBanner());
            addSeasonColoursModel(seasonColoursSection, index);
        }
    }

    private InspirationSection createInspirationSection() {
        // The gender is captured when the section is built, so a later gender change only takes
        // effect after a rebuild.
        return new InspirationSection(userManager.getViewingGender());
    }

    /**
     * Items are gathered as category, then text, then colour. Collections.sort is stable, so items
     * that compare equal under ShortcutItem's ordering keep that grouping. The category list is a
     * fresh ArrayList, which is why addAll on it works.
     */
    private ShortcutsSection createShortcutsSection(Shortcuts shortcuts) {
        List<ShortcutItem> items = createCategoryShortcutItems(shortcuts.categoryShortcuts);
        items.addAll(createTextShortcutItems(shortcuts.textShortcuts));
        items.addAll(createColourShortcutItems(shortcuts.colourShortcuts));
        Collections.sort(items);
        return new ShortcutsSection(items);
    }

    /**
     * Each of these helpers returns a new mutable list with one item per shortcut in input order;
     * a null input list throws NullPointerException in the for-each.
     */
    private List<ShortcutItem> createCategoryShortcutItems(List<CategoryShortcut> shortcuts) {
        List<ShortcutItem> items = new ArrayList<>();
        for (CategoryShortcut shortcut : shortcuts) {
            items.add(createCategoryShortcutItem(shortcut));
        }
        return items;
    }

    private List<ShortcutItem> createColourShortcutItems(List<ColourShortcut> shortcuts) {
        List<ShortcutItem> items = new ArrayList<>();
        for (ColourShortcut shortcut : shortcuts) {
            items.add(createColourShortcutItem(shortcut));
        }
        return items;
    }

    private List<ShortcutItem> createTextShortcutItems(List<TextShortcut> shortcuts) {
        List<ShortcutItem> items = new ArrayList<>();
        for (TextShortcut shortcut : shortcuts) {
            items.add(createTextShortcutItem(shortcut));
        }
        return items;
    }

    private SeasonColoursSection createSeasonColoursSection(SeasonColoursBanner seasonColoursBanner) {
        return new SeasonColoursSection(seasonColoursBanner.imageUrl);
    }

    private ShortcutItem createCategoryShortcutItem(final CategoryShortcut shortcut) {
        // The anonymous subclass captures the shortcut, so launchShortcut later calls the listener
        // method for this shortcut's type with its fields.
        return new ShortcutItem(shortcut.name, shortcut.image, shortcut.order) {
            @Override
            public void launchShortcut() {
                listener.onCategoryShortcutSelected(shortcut.name, shortcut.categoryIds);
            }
        };
    }

    private ShortcutItem createTextShortcutItem(final TextShortcut shortcut) {
        return new ShortcutItem(shortcut.name, shortcut.image, shortcut.order) {
            @Override
            public void launchShortcut() {
                // Text shortcuts also pass their search query.
                listener.onTextShortcutSelected(shortcut.name, shortcut.categoryIds, shortcut.query);
            }
        };
    }

    private ShortcutItem createColourShortcutItem(final ColourShortcut shortcut) {
        return new ShortcutItem(shortcut.name, shortcut.image, shortcut.order) {
            @Override
            public void launchShortcut() {
                // Colour shortcuts pass their colour string as the listener's colours argument.
                listener.onColourShortcutSelected(shortcut.name, shortcut.categoryIds, shortcut.colour);
            }
        };
    }

    /**
     * Needs at least four brands and uses only the first four; a shorter list makes get throw
     * IndexOutOfBoundsException.
     */
    private BrandsSection createBrandsSection(List<Brand> homeBrands) {
        return new BrandsSection(convertBrand(homeBrands.get(0)), convertBrand(homeBrands.get(1)),
                convertBrand(homeBrands.get(2)), convertBrand(homeBrands.get(3)));
    }

    /**
     * Copies id, name and image from the homepage Brand into the shared Brand model that the brand
     * click callback reports.
     */
    private com.calvorio.fashion.data_sources.models.Brand convertBrand(Brand brand) {
        return new com.calvorio.fashion.data_sources.models.Brand(brand.id, brand.name, brand.image);
    }

    /**
     * Each build creates a new collections API client, loader and side scroller presenter.
     * Products are filtered by the base product filter for the current viewing gender.
     */
    private CollectionSection createCollectionSection(Integer collectionId, String collectionName) {
        return new CollectionSection(collectionId, collectionName,
                new ProductSideScrollerPresenter(networkMonitor,
                        new CollectionProductsLoader(
                                ApiManager.createCollectionsApi(), collectionId,
                                ProductFilter.createBaseProductFilter(userManager.getViewingGender()))));
    }

    private BannerSection createBannerSection(Banner mainBanner) {
        // Main banners and box banners fill the same BannerSection shape from differently named
        // fields, so addBannerModel handles both kinds of click the same way.
        return new BannerSection(mainBanner.image, mainBanner.collectionsId, mainBanner.name);
    }

    private BannerSection createBoxBannerSection(Box banner) {
        return new BannerSection(banner.image, banner.collectionId, banner.collectionName);
    }

    private void addBannerModel(final BannerSection section, int index) {
        // The id pairs the department string with the index, so the same slot under another
        // viewing gender gets a different id and is treated by Epoxy as a different model.
        new HomeBannerModel_()
                .id(userManager.getViewingGender().getDepartmentString(), index)
                .bannerSection(section)
                .clickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The collection id and name come from the section captured when the model
                        // was added.
                        listener.onBannerClicked(section.mCollectionId, section.mCollectionName);
                    }
                })
                .addTo(this);
    }

    private void addInspirationModel(InspirationSection section, int index) {
        new HomeInspirationModel_()
                .id(userManager.getViewingGender().getDepartmentString(), index)
                .inspirationSection(section)
                .listener(new HomeInspirationView.Listener() {
                    @Override
                    public void onInspirationSnapClicked(InspirationSnap snap) {
                        listener.onInspirationSnapClicked(snap);
                    }
                })
                .addTo(this);
    }

    private void addCollectionModel(final CollectionSection section, int index) {
        new HomeCollectionModel_()
                .id(userManager.getViewingGender().getDepartmentString(), index)
                .collectionSection(section)
                .listener(new ProductSideScrollerView.ProductSliderScrollerListener() {
                    @Override
                    public void showAllProducts() {
                        listener.showAllProductsForTrendingCollection(section.mCollectionId,
                                section.mCollectionName);
                    }

                    @Override
                    public void showProductPage(ProductDetail productDetail) {
                        listener.showProductPageForTrendingProduct(productDetail);
                    }
                }).addTo(this);
    }

    private void addBrandsModel(BrandsSection section, int index) {
        new HomeBrandsModel_()
                .id(userManager.getViewingGender().getDepartmentString(), index)
                .brandsSection(section)
                .listener(new HomeBrandsModel.Listener() {
                    @Override
                    public void onBrandClicked(com.calvorio.fashion.data_sources.models.Brand brand) {
                        listener.onBrandClicked(brand);
                    }

                    @Override
                    public void onViewAllBrandsClicked() {
                        listener.onViewAllBrandsClicked();
                    }
                })
                .addTo(this);
    }

    private void addShortcutsModel(ShortcutsSection shortcutsSection, int index) {
        new HomeShortcutsModel_()
                .id(userManager.getViewingGender().getDepartmentString(), index)
                .shortcutsSection(shortcutsSection)
                .listener(new HomeShortcutsModel.Listener() {
                    @Override
                    public void onShortcutSelected(ShortcutItem shortcut) {
                        // The item dispatches itself; the subclass created for its shortcut type
                        // decides which listener method runs.
                        shortcut.launchShortcut();
                    }
                })
                .addTo(this);
    }

    private void addSeasonColoursModel(SeasonColoursSection seasonColoursSection, int index) {
        // The gender is read once and captured, so the click reports the gender the model was
        // built with, even if the viewing gender changes before the click.
        final User.Gender gender = userManager.getViewingGender();
        new HomeSeasonColoursModel_()
                .id(gender.getDepartmentString(), index)
                .seasonColoursSection(seasonColoursSection)
                .clickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSeasonColoursBannerClicked(gender);
                    }
                })
                .addTo(this);
    }

    /**
     * Implemented by the host screen. Each method matches one kind of interaction wired up in the
     * add methods above.
     */
    public interface HomeActionListener {

        void onInspirationSnapClicked(InspirationSnap inspirationSnap);

        void onBannerClicked(int collectionId, String collectionName);

        void showProductPageForTrendingProduct(ProductDetail productDetail);

        void showAllProductsForTrendingCollection(int collectionId, String collectionName);

        void onBrandClicked(com.calvorio.fashion.data_sources.models.Brand brand);

        void onViewAllBrandsClicked();

        void onCategoryShortcutSelected(String name, List<Integer> categoryIds);

        void onColourShortcutSelected(String name, List<Integer> categoryIds, String colours);

        void onTextShortcutSelected(String name, List<Integer> categoryIds, String query);

        void onSeasonColoursBannerClicked(User.Gender gender);
    }
}
