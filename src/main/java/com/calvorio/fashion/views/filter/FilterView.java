/*
 * Runs the product filter screen as a fragment. It takes one FilterManager from its parent
 * fragment and builds a top-level FilterPresenter plus one presenter per section (category,
 * colour, price, brands, deals) over it, then acts as the view for all six. A ViewAnimator
 * switches between the main menu and one panel per section. Menu rows and panel headers send taps
 * to the top-level presenter, while list, grid and price-range events go to the section
 * presenters. Presenters are bound in onResume and unbound in onPause, and the top-level
 * presenter's state round-trips through the instance Bundle.
 */
package com.calvorio.fashion.views.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.FilterTracker;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.brands.BrandsRepo;
import com.calvorio.fashion.data_sources.deals.DealsDataSource;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.deals.Deal;
import com.calvorio.fashion.views.filter.brands.BrandFilterPresenter;
import com.calvorio.fashion.views.filter.brands.BrandsAdapter;
import com.calvorio.fashion.views.filter.categories.CategoryDataStore;
import com.calvorio.fashion.views.filter.categories.CategoryFilterAdapter;
import com.calvorio.fashion.views.filter.categories.CategoryFilterPresenter;
import com.calvorio.fashion.views.filter.colours.ColourFilterAdapter;
import com.calvorio.fashion.views.filter.colours.ColourFilterPresenter;
import com.calvorio.fashion.views.filter.colours.ColoursDataStore;
import com.calvorio.fashion.views.filter.colours.FilterColour;
import com.calvorio.fashion.views.filter.deals.DealFilterPresenter;
import com.calvorio.fashion.views.filter.price.PriceFilterPresenter;
import com.calvorio.fashion.views.filter.price.PriceRangeSelector;
import com.calvorio.fashion.views.ui.SimpleDividerItemDecoration;
import com.calvorio.fashion.views.user.UserManager;

import java.util.List;
import java.util.Set;

import unnamed.FilterLabelFormatter;
import unnamed.FilterListAdapter;

/**
 * One object implements six view contracts, so every presenter calls back into this same fragment.
 * Most callbacks only change widgets; openCategories also notifies the category presenter.
 */
public class FilterView extends Fragment implements FilterPresenter.FilterView,
    BrandFilterPresenter.BrandFilterView,
    CategoryFilterPresenter.CategoryFilterView,
    ColourFilterPresenter.ColourFilterView,
    DealFilterPresenter.DealFilterView,
    PriceFilterPresenter.PriceFilterView {

    /**
     * Set from the parent fragment in onAttach and cleared in onDetach. onCreate reads the
     * FilterManager through it, which works because the fragment lifecycle calls onAttach before
     * onCreate.
     */
    private FilterViewController controller;

    /**
     * Built in onCreate from a plural-description string and the currency symbol. The set...Title
     * callbacks use it to turn the current selections into each menu row's summary text.
     */
    private FilterLabelFormatter titleFormatter;

    private FilterPresenter filterPresenter;

    private Toolbar toolbar;
    /**
     * The reset action stays hidden after setup until the presenter calls showResetButton.
     */
    private MenuItem resetMenuItem;
    /**
     * Main-menu rows; each is hidden with its divider when the presenter reports that section
     * unavailable.
     */
    private FilterMenuItem categorySelector;
    private FilterMenuItem colourSelector;
    private FilterMenuItem priceSelector;
    private FilterMenuItem brandsSelector;
    private FilterMenuItem dealsSelector;

    private CategoryFilterPresenter categoryPresenter;
    private CategoryFilterAdapter categoryAdapter;

    private ColourFilterPresenter colourPresenter;
    private ColourFilterAdapter colourAdapter;
    private GridLayoutManager colourLayoutManager;

    private PriceFilterPresenter pricePresenter;
    private PriceRangeSelector priceRangeSelector;

    private BrandFilterPresenter brandPresenter;
    private BrandsAdapter brandsAdapter;

    private DealFilterPresenter dealPresenter;
    private FilterListAdapter<Deal> dealsAdapter;

    /**
     * Child indexes used below: 0 is the main menu, 1 categories, 2 colours, 3 price, 4 brands and
     * 5 deals, so the layout's child order must match.
     */
    private ViewAnimator mainAnimator;

    /**
     * Both switchers use child 0 for loading, 1 for the loaded list and 2 for the error view.
     */
    private ViewAnimator brandsAnimator;
    private ViewAnimator dealsAnimator;

    private View categoryDivider;
    private View colourDivider;
    private View priceDivider;
    private View brandsDivider;

    /**
     * Records an event only when a main-menu row is tapped, not when a panel header is tapped.
     */
    private final FilterTracker tracker = new FilterTracker();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getContext() is used in onCreate, where the fragment is already attached.
        titleFormatter = new FilterLabelFormatter(getContext().getString(R.string.filter_menu_item_description_multiple),
            getContext().getString(R.string.app_currency_symbol));

        // Every presenter below gets this same manager instance.
        FilterManager filterManager = controller.getFilterManager();

        categoryPresenter = new CategoryFilterPresenter(filterManager, new CategoryDataStore());
        colourPresenter = new ColourFilterPresenter(filterManager, new ColoursDataStore());
        pricePresenter = new PriceFilterPresenter(filterManager);
        brandPresenter = new BrandFilterPresenter(filterManager, new BrandsRepo(ApiManager.getInstance()),
            UserManager.getInstance());
        // The deals source is given the filter's gender as it stands when onCreate runs.
        dealPresenter = new DealFilterPresenter(filterManager,
            new DealsDataSource(filterManager.getFilter().getGender()));
        filterPresenter = new FilterPresenter(filterManager);

        // Runs after all presenters exist; on a first start savedInstanceState is null and is
        // passed through as is.
        filterPresenter.restoreState(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View filterView = inflater.inflate(R.layout.filter_view, container, false);

        // These steps only look up views and attach listeners; no presenter can call back into
        // them until onResume binds it.
        setupMainMenu(filterView);
        setupCategoryList(filterView);
        setupPriceFilter(filterView);
        setupColourList(filterView);
        setupBrandList(filterView);
        setupDealList(filterView);

        return filterView;
    }

    private void setupMainMenu(View filterView) {
        toolbar = (Toolbar) filterView.findViewById(R.id.filter_toolbar);
        toolbar.inflateMenu(R.menu.menu_filter_view);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returns true only for the reset item, leaving any other menu action unhandled by
                // this listener.
                boolean consumed = true;
                switch (item.getItemId()) {
                    case R.id.reset_filter_menu_item:
                        filterPresenter.resetSelected();
                        break;
                    default:
                        consumed = false;
                        break;
                }

                return consumed;
            }
        });
        // The navigation icon closes the whole filter through the controller, not just the open
        // panel.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFilter();
            }
        });
        // Kept in a field so showResetButton and hideResetButton can change its visibility later.
        resetMenuItem = toolbar.getMenu().findItem(R.id.reset_filter_menu_item);
        resetMenuItem.setVisible(false);

        mainAnimator = (ViewAnimator) filterView.findViewById(R.id.filter_view_animator);

        categorySelector = (FilterMenuItem) filterView.findViewById(R.id.category_selector);
        // On every row, a detail click clears that section's selection, while a tap on the row
        // body logs an analytics event and toggles the section's panel.
        categorySelector.addListener(new FilterMenuItem.FilterMenuItemListener() {
            @Override
            public void onDetailClicked() {
                filterPresenter.resetCategories();
            }
        });
        categorySelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.categoryFilterSelected();
                filterPresenter.toggleCategories();
            }
        });
        categoryDivider = filterView.findViewById(R.id.category_divider);

        colourSelector = (FilterMenuItem) filterView.findViewById(R.id.colour_selector);
        colourSelector.addListener(new FilterMenuItem.FilterMenuItemListener() {
            @Override
            public void onDetailClicked() {
                filterPresenter.resetColour();
            }
        });
        colourSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.colourFilterSelected();
                filterPresenter.toggleColour();
            }
        });
        colourDivider = filterView.findViewById(R.id.colour_divider);

        priceSelector = (FilterMenuItem) filterView.findViewById(R.id.price_selector);
        priceSelector.addListener(new FilterMenuItem.FilterMenuItemListener() {
            @Override
            public void onDetailClicked() {
                filterPresenter.resetPrice();
            }
        });
        priceSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.priceFilterSelected();
                filterPresenter.togglePrice();
            }
        });
        priceDivider = filterView.findViewById(R.id.price_divider);

        brandsSelector = (FilterMenuItem) filterView.findViewById(R.id.brands_selector);
        brandsSelector.addListener(new FilterMenuItem.FilterMenuItemListener() {
            @Override
            public void onDetailClicked() {
                filterPresenter.resetBrands();
            }
        });
        brandsSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.brandFilterSelected();
                filterPresenter.toggleBrands();
            }
        });
        brandsDivider = filterView.findViewById(R.id.brands_divider);

        dealsSelector = (FilterMenuItem) filterView.findViewById(R.id.deals_selector);
        dealsSelector.addListener(new FilterMenuItem.FilterMenuItemListener() {
            @Override
            public void onDetailClicked() {
                filterPresenter.resetDeals();
            }
        });
        dealsSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.dealFilterSelected();
                filterPresenter.toggleDeals();
            }
        });
    }

    private void setupCategoryList(View filterView) {
        // Tapping the panel header also toggles categories, which closes the panel, but logs no
        // analytics event.
        filterView.findViewById(R.id.category_filter_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPresenter.toggleCategories();
            }
        });

        // Each tapped category goes to the category presenter, which owns the selection logic.
        categoryAdapter = new CategoryFilterAdapter(getContext(), getResources(), new CategoryFilterAdapter.OnCategoryClickedListener() {
            @Override
            public void onCategoryClicked(ProductCategory category) {
                categoryPresenter.onCategoryClicked(category);
            }
        });
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getContext(),
            LinearLayoutManager.VERTICAL,
            false);

        RecyclerView categoryRecyclerView = (RecyclerView) filterView.findViewById(R.id.categories_recycler_view);
        // The same light-grey divider and padding are used by the category, brand and deal lists.
        categoryRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider_light_grey),
            getResources().getDimensionPixelSize(R.dimen.filter_dividers_padding)));
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
    }

    private void setupPriceFilter(View filterView) {
        filterView.findViewById(R.id.price_filter_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPresenter.togglePrice();
            }
        });

        // The selector reports whole-number bounds; the presenter later pushes its range back
        // through showMinMaxPriceRange.
        priceRangeSelector = (PriceRangeSelector) filterView.findViewById(R.id.price_range_selector);
        priceRangeSelector.setOnPriceRangeChangedListener(new PriceRangeSelector.OnPriceRangeChangedListener() {
            @Override
            public void onPriceRangeChanged(int min, int max) {
                pricePresenter.onPriceRangeUpdated(min, max);
            }
        });
    }

    private void setupColourList(View filterView) {
        filterView.findViewById(R.id.colour_filter_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPresenter.toggleColour();
            }
        });

        // A five-column grid. It must exist before createColourAdapter runs, because the adapter
        // is handed this same layout manager.
        colourLayoutManager = new GridLayoutManager(getContext(), 5);
        colourAdapter = createColourAdapter();

        RecyclerView colourRecyclerView = (RecyclerView) filterView.findViewById(R.id.filter_colours_recycler_view);
        colourRecyclerView.setLayoutManager(colourLayoutManager);
        colourRecyclerView.setAdapter(colourAdapter);
    }

    private ColourFilterAdapter createColourAdapter() {
        ColourFilterAdapter adapter = new ColourFilterAdapter(getContext(), new ColourFilterAdapter.OnColourClickedListener() {
            @Override
            public void onColourClicked(FilterColour colour) {
                colourPresenter.onColourClicked(colour);
            }
        });
        adapter.setLayoutManager(colourLayoutManager);

        return adapter;
    }

    private void setupBrandList(View filterView) {
        filterView.findViewById(R.id.brand_filter_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPresenter.toggleBrands();
            }
        });
        // A tap on the error panel is handed to the brand presenter, which decides what to do
        // next.
        filterView.findViewById(R.id.brands_error_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandPresenter.onBrandsErrorMessageClicked();
            }
        });

        brandsAnimator = (ViewAnimator) filterView.findViewById(R.id.brands_view_animator);

        // Two callbacks reach the brand presenter: one selects all favourite brands at once, the
        // other toggles a single brand.
        brandsAdapter = new BrandsAdapter(getResources(), new BrandsAdapter.OnBrandSelectedListener() {
            @Override
            public void onSelectAllFavouriteBrands() {
                brandPresenter.onSelectAllFavouriteBrandsClicked();
            }

            @Override
            public void onBrandClicked(Brand brand) {
                brandPresenter.onBrandSelected(brand);
            }
        });

        RecyclerView brandsRecyclerView = (RecyclerView) filterView.findViewById(R.id.brand_recycler_view);
        brandsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        brandsRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider_light_grey),
            getResources().getDimensionPixelSize(R.dimen.filter_dividers_padding)));
        brandsRecyclerView.setAdapter(brandsAdapter);
    }

    private void setupDealList(View filterView) {
        filterView.findViewById(R.id.deal_filter_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPresenter.toggleDeals();
            }
        });
        filterView.findViewById(R.id.deals_error_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealPresenter.onDealsErrorMessageClicked();
            }
        });

        dealsAnimator = (ViewAnimator) filterView.findViewById(R.id.deals_view_animator);

        // An anonymous subclass supplies each row's label from the deal's name. Clicks go to the
        // deal presenter.
        dealsAdapter = new FilterListAdapter<Deal>(new FilterListAdapter.OnItemClickListener<Deal>() {
            @Override
            public void onItemClicked(Deal deal) {
                dealPresenter.onDealSelected(deal);
            }
        }) {
            @Override
            protected String getItemLabel(Deal item) {
                return item.getName();
            }
        };

        RecyclerView dealRecyclerView = (RecyclerView) filterView.findViewById(R.id.deals_recycler_view);
        dealRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dealRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider_light_grey),
            getResources().getDimensionPixelSize(R.dimen.filter_dividers_padding)));
        dealRecyclerView.setAdapter(dealsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The top-level presenter is bound first, then each section presenter, all with this
        // fragment as their view.
        filterPresenter.bindView(this);

        categoryPresenter.bindView(this);

        colourPresenter.bindView(this);

        pricePresenter.bindView(this);

        brandPresenter.bindView(this);

        dealPresenter.bindView(this);
    }

    @Override
    public void onPause() {
        // Unbinding comes before super.onPause, so no presenter calls into these views once the
        // fragment is pausing.
        filterPresenter.unbindView();

        categoryPresenter.unbindView();

        colourPresenter.unbindView();

        pricePresenter.unbindView();

        brandPresenter.unbindView();

        dealPresenter.unbindView();

        super.onPause();
    }

    @Override
    public void showTitleWithCount(int count) {
        // The count is appended only when positive. For example, count 3 gives the filter title
        // followed by " (3)", and count 0 gives the bare title.
        String title = getString(R.string.title_filter) + (count > 0 ? " (" + String.valueOf(count) + ")" : "");
        toolbar.setTitle(title);
    }

    @Override
    public void hideCategoriesSection() {
        // The row and its divider are hidden together so no stray divider is left in the menu.
        categorySelector.setVisibility(View.GONE);
        categoryDivider.setVisibility(View.GONE);
    }

    @Override
    public void hideColoursSection() {
        colourSelector.setVisibility(View.GONE);
        colourDivider.setVisibility(View.GONE);
    }

    @Override
    public void hidePriceSection() {
        priceSelector.setVisibility(View.GONE);
        priceDivider.setVisibility(View.GONE);
    }

    @Override
    public void hideBrandsSection() {
        brandsSelector.setVisibility(View.GONE);
        brandsDivider.setVisibility(View.GONE);
    }

    @Override
    public void hideDealsSection() {
        // Only the row is hidden here, since the deals row has no divider field.
        dealsSelector.setVisibility(View.GONE);
    }

    @Override
    public void showMainFilterMenu() {
        mainAnimator.setDisplayedChild(0);
    }

    /**
     * Shows child 1 and tells the category presenter its panel is open; the other open methods
     * only switch panels.
     */
    @Override
    public void openCategories() {
        mainAnimator.setDisplayedChild(1);
        categoryPresenter.onCategoryFilterOpened();
    }

    @Override
    public void showCategories(List<ProductCategory> availableCategories, Set<ProductCategory> selectedCategories) {
        categoryAdapter.setCategories(availableCategories, selectedCategories);
    }

    @Override
    public void openPriceFilter() {
        mainAnimator.setDisplayedChild(3);
    }

    @Override
    public void showMinMaxPriceRange(int min, int max) {
        // The presenter's int bounds are widened to float for the selector. For example, 10 and
        // 200 become 10.0f and 200.0f.
        priceRangeSelector.setSelectedMinMax((float) min, (float) max);
    }

    @Override
    public void openColourFilter() {
        mainAnimator.setDisplayedChild(2);
    }

    @Override
    public void showColours(List<FilterColour> availableColours,
                            List<FilterColour> similarColours,
                            FilterColour selectedColour) {
        colourAdapter.setColours(availableColours, similarColours, selectedColour);
    }

    @Override
    public void openBrandsFilter() {
        mainAnimator.setDisplayedChild(4);
    }

    @Override
    public void showBrands(List<Brand> brands, List<Brand> favouriteBrands, Set<Brand> userFavouriteBrands) {
        // The adapter gets its data before the switcher moves from loading to the list, so the
        // list never shows empty in between.
        brandsAdapter.setBrands(brands, favouriteBrands, userFavouriteBrands);
        brandsAnimator.setDisplayedChild(1);
    }

    @Override
    public void showBrandsError() {
        brandsAnimator.setDisplayedChild(2);
    }

    @Override
    public void showBrandsLoading() {
        brandsAnimator.setDisplayedChild(0);
    }

    @Override
    public void openDealsFilter() {
        mainAnimator.setDisplayedChild(5);
    }

    @Override
    public void showDeals(List<Deal> fetchedDeals, Set<Deal> selectedDeals) {
        dealsAdapter.setItems(fetchedDeals, selectedDeals);
        dealsAnimator.setDisplayedChild(1);
    }

    @Override
    public void showDealsError(DataSource.Error error) {
        // The error argument is not read; every error shows the same error panel.
        dealsAnimator.setDisplayedChild(2);
    }

    @Override
    public void showDealsLoading() {
        dealsAnimator.setDisplayedChild(0);
    }

    @Override
    public void setCategoryTitleSelectedWithCategories(boolean expanded, List<ProductCategory> categories) {
        // expanded and the formatted label are passed to the row together, so one call refreshes
        // both.
        this.categorySelector.setup(expanded, titleFormatter.formatCategoryLabel(categories));
    }

    @Override
    public void setColourTitleSelectedWithColour(boolean expanded, FilterColour selectedColour) {
        // With no selected colour, null is passed as the swatch colour alongside the formatted
        // label.
        this.colourSelector.setup(expanded,
            titleFormatter.formatColourLabel(selectedColour),
            selectedColour != null ? selectedColour.getColour() : null);
    }

    @Override
    public void setPriceTitleSelectedWithPriceRange(boolean expanded, Float min, Float max) {
        // min and max are boxed Floats and may be null; they reach the formatter as they are.
        this.priceSelector.setup(expanded, titleFormatter.formatPriceRange(min, max));
    }

    @Override
    public void setBrandsTitleSelectedWithBrands(boolean expanded, List<Brand> brands) {
        this.brandsSelector.setup(expanded, titleFormatter.formatBrandLabel(brands));
    }

    @Override
    public void setDealsTitleSelectedWithDeals(boolean expanded, List<Deal> deals) {
        this.dealsSelector.setup(expanded, titleFormatter.formatDealLabel(deals));
    }

    @Override
    public void hideResetButton() {
        resetMenuItem.setVisible(false);
    }

    @Override
    public void showResetButton() {
        resetMenuItem.setVisible(true);
    }

    /**
     * Public so the host can also call it. It works only while attached, since controller is null
     * after onDetach.
     */
    public void closeFilter() {
        controller.onCloseFilterRequested();
    }

    /**
     * True whenever any panel other than the main menu is showing. For example, with the price
     * panel at child 3 it returns true and the host should call handleBackPressed instead of
     * handling back itself.
     */
    public boolean canHandleBackPress() {
        return mainAnimator.getDisplayedChild() != 0;
    }

    public void handleBackPressed() {
        // Leaves it to the presenter to choose which panel to show next.
        filterPresenter.closeSubMenu();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The presenter writes its state after super has saved the fragment's own state; onCreate
        // restores it.
        filterPresenter.saveState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casts the parent fragment, not the host activity. A parent of the wrong type is
            // rethrown as a ClassCastException naming the parent and the required interface.
            controller = ((FilterViewController) getParentFragment());
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment().toString() + " must implement " +
                FilterViewController.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference after detach means any later closeFilter or onCreate needs a
        // fresh onAttach first.
        controller = null;
    }

    /**
     * The parent fragment must implement this. It provides the shared FilterManager and handles
     * requests to close the filter.
     */
    public interface FilterViewController {

        void onCloseFilterRequested();

        FilterManager getFilterManager();

    }
}
