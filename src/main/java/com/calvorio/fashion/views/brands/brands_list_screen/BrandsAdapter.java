/*
 * Feeds a sticky-header brand list of up to four sections: an optional banner, an optional brand
 * picker, a favourites section present only when favourite brands exist, and the all-brands
 * section, which is counted in every case and comes last. Section positions are worked out from
 * the bannerShown and brandPickerShown flags and the favourites list on every query, so each
 * change to them is followed by a notify call. setBrands builds one product-scroller presenter per
 * favourite brand, matched by index to the favourites list; favourite rows attach their presenter
 * when bound and detach it when recycled or when recycling fails. Clicks leave through
 * BrandActionListener.
 */
package com.calvorio.fashion.views.brands.brands_list_screen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.products.ProductsRepo;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerPresenter;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

class BrandsAdapter extends SectioningAdapter {

    /**
     * Favourite brands; entry i pairs with presenters entry i.
     */
    private List<Brand> brands = Collections.emptyList();
    /**
     * Every brand, listed in the final section.
     */
    private List<Brand> allBrands = Collections.emptyList();
    /**
     * One presenter per favourite brand, rebuilt on each setBrands call.
     */
    private List<ProductSideScrollerPresenter> presenters = Collections.emptyList();

    /**
     * Each flag adds a leading single-item section, which shifts the index of every later section.
     */
    private boolean bannerShown = false;
    private boolean brandPickerShown = false;

    /**
     * Views handed in by the fragment and wrapped as they are in item holders rather than inflated
     * here.
     */
    private View bannerView;
    private View brandPickerView;

    private final Context context;
    private final BrandActionListener listener;
    private final NetworkMonitor networkMonitor;

    /**
     * Both recycle hooks route through methods below that detach a favourite row's presenter
     * before the base adapter handles the holder.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return failRecycleViewHolder((ViewHolder) holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleViewHolder((ViewHolder) holder);
    }

    /**
     * Callbacks for a tap on an all-brands row, on a favourite row's view-all button, and on a
     * product inside a favourite row.
     */
    interface BrandActionListener {
        void onNormalBrandClicked(Brand brand);
        void onFavouriteBrandClicked(Brand brand);
        void onProductFromFavouriteBrandClicked(Brand brand, ProductDetail product);
    }

    /**
     * The network monitor is only passed on to the presenters that setBrands creates.
     */
    BrandsAdapter(Context context, NetworkMonitor networkMonitor, BrandActionListener listener) {
        this.context = context;
        this.networkMonitor = networkMonitor;
        this.listener = listener;
    }

    void setBrands(List<Brand> allBrands, List<Brand> favouriteBrands) {
        this.allBrands = allBrands;
        this.brands = favouriteBrands;
        // A new list, so presenter indexes line up with the new favourites list.
        this.presenters = new ArrayList<>();

        // One repo is shared by all presenters built in this call; the 15 is passed through to
        // ProductsRepo as given.
        ProductsRepo repo = new ProductsRepo(
                ApiManager.createProductsApi(),
                ApiManager.createSearchApi(),
                15
        );

        for (Brand brand : brands) {
           presenters.add(new FavouriteBrandScrollerPresenter(networkMonitor, repo, brand));
        }

        // Section count and item types may both have changed, so every section is refreshed.
        notifyAllSectionsDataSetChanged();
    }

    void setBrandPickerView(View brandPickerView) {
        this.brandPickerView = brandPickerView;
    }

    void setBannerView(View bannerView) {
        this.bannerView = bannerView;
    }

    /**
     * The guard keeps a second call from announcing a section that already exists; only showing
     * the picker is reported as a single insertion at section 0, while the other toggles refresh
     * all sections.
     */
    void showBrandPicker() {
        if (!brandPickerShown) {
            brandPickerShown = true;
            notifySectionInserted(0);
        }
    }

    void hideBrandPicker() {
        if (brandPickerShown) {
            brandPickerShown = false;
            notifyAllSectionsDataSetChanged();
        }
    }

    void showBanner() {
        if (!bannerShown) {
            bannerShown = true;
            notifyAllSectionsDataSetChanged();
        }
    }

    /**
     * Guarded like the other toggles, so a repeated call causes no refresh.
     */
    void hideBanner() {
        if (bannerShown) {
            bannerShown = false;
            notifyAllSectionsDataSetChanged();
        }
    }

    @Override
    public int getNumberOfSections() {
        // Example: banner shown, picker hidden, two favourites gives 1 + 0 + 1 + 1 = 3 sections,
        // banner at 0, favourites at 1, all brands at 2; with no favourites and neither leading
        // section, only the all-brands section remains, at index 0.
        return (bannerShown ? 1 : 0) + (brandPickerShown ? 1 : 0) + (hasFavouriteBrands() ? 1 : 0) + 1;
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // Banner and picker sections hold one item, the favourites section holds brands.size(),
        // and any other index falls through to allBrands.size().
        return isBannerSection(sectionIndex) || isBrandPickerSection(sectionIndex) ? 1:
                isFavouriteSection(sectionIndex) ? brands.size() : allBrands.size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Only the favourites and all-brands sections get a sticky header.
        return !isBannerSection(sectionIndex) && !isBrandPickerSection(sectionIndex);
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    // Item types: 0 banner, 1 brand picker, 2 favourite brand, 3 normal brand
    @Override
    public int getSectionItemUserType(int section, int itemIndex) {
        // The type depends only on the section, so every item in a section uses the same holder
        // kind.
        return isBannerSection(section) ? 0 :
                isBrandPickerSection(section) ? 1 :
                isFavouriteSection(section) ? 2 : 3;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        // Banner and picker holders wrap the one stored view each, while the favourite and normal
        // types inflate a fresh row per holder; an unknown type throws.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemViewHolder vh;
        View v;
        switch (itemType) {
            case 0:
                // The stored banner view is used as is, so setBannerView must have been called
                // before the banner section is shown; the same holds for the picker view below.
                vh = new BannerViewHolder(bannerView);
                break;
            case 1:
                vh = new BrandPickerViewHolder(brandPickerView);
                break;
            case 2:
                v = inflater.inflate(R.layout.brands_favourite_item, parent, false);
                vh = new FavouriteBrandViewHolder(v);
                break;
            case 3:
                v = inflater.inflate(R.layout.brands_item, parent, false);
                vh = new NormalBrandViewHolder(v);
                break;
            default:
                throw new IllegalStateException();
        }
        return vh;
    }

    @Override
    public SectioningAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.brands_header, parent, false);
        return new BrandsAdapter.HeaderViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, final int sectionIndex, int itemIndex, int itemType) {
        // Banner and picker rows need no binding; favourite rows get the presenter and brand at
        // the same item index; all-brands rows show the brand name.
        switch (itemType) {
            case 1:
                return;
            case 0:
                return;
            case 2:
                ((FavouriteBrandViewHolder) viewHolder).bindPresenter(presenters.get(itemIndex), brands.get(itemIndex));
                return;
            default:
                // Normal brand
                ((NormalBrandViewHolder) viewHolder).mTextView.setText(allBrands.get(itemIndex).getName());
        }
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        ((HeaderViewHolder) viewHolder).mTextView.setText(getHeaderTitle(sectionIndex));
    }

    /**
     * Detaches the presenter from a favourite row's scroller before the holder is reused, then
     * lets the base adapter finish.
     */
    public void recycleViewHolder(ViewHolder holder) {
        if (holder instanceof FavouriteBrandViewHolder) {
            ((FavouriteBrandViewHolder) holder).releasePresenter();
        }
        super.onViewRecycled(holder);
    }

    /**
     * Same release as recycleViewHolder, then returns the base adapter's answer on whether the
     * view may still be recycled.
     */
    public boolean failRecycleViewHolder(ViewHolder holder) {
        if (holder instanceof FavouriteBrandViewHolder) {
            ((FavouriteBrandViewHolder) holder).releasePresenter();
        }
        return super.onFailedToRecycleView(holder);
    }

    private boolean isBannerSection(int section) {
        // With the banner shown it occupies section 0.
        return bannerShown && section == 0;
    }

    private boolean isBrandPickerSection(int section) {
        return brandPickerShown && section == 0;
    }

    private boolean isFavouriteSection(int section) {
       // Favourites follow any leading section: index 0 when neither banner nor picker is shown,
       // otherwise index 1; with no favourites no index matches.
       return !hasFavouriteBrands() ? false :
               !brandPickerShown && !bannerShown ? section == 0 : section == 1;
    }

    private boolean hasFavouriteBrands() {
        return !brands.isEmpty();
    }

    private String getHeaderTitle(int section) {
        // Example: with 3 favourites the header reads the favourites string followed by " (3)";
        // every other header section gets the all-brands string.
        return isFavouriteSection(section) ?
                context.getString(R.string.favourite_brands_header) + " (" + brands.size() + ")" :
                context.getString(R.string.all_brands_header);
    }

    class BrandPickerViewHolder extends ItemViewHolder {
        BrandPickerViewHolder(View itemView) {
            super(itemView);
        }
    }

    class BannerViewHolder extends ItemViewHolder {
        BannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row holding a horizontal product scroller for one favourite brand, fed by the presenter
     * bound in onBindItemViewHolder.
     */
    class FavouriteBrandViewHolder extends ItemViewHolder {

        @BindView(R.id.product_scroller) ProductSideScrollerView mBrandProductsView;

        FavouriteBrandViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mBrandProductsView.setViewAllButtonText(R.string.brands_favourite_brand_item_view_all);
            mBrandProductsView.setListener(new ProductSideScrollerView.ProductSliderScrollerListener() {
                @Override
                public void showAllProducts() {
                    // The brand is looked up by the holder's position in its section at tap time,
                    // so it follows the row after it is rebound.
                    listener.onFavouriteBrandClicked(brands.get(getPositionInSection()));
                }

                @Override
                public void showProductPage(ProductDetail product) {
                    Brand brand = brands.get(getPositionInSection());
                    listener.onProductFromFavouriteBrandClicked(brand, product);
                }
            });
        }

        /**
         * Attaches the row's presenter and sets the brand logo as the scroller title, with the
         * name passed alongside.
         */
        void bindPresenter(ProductSideScrollerPresenter presenter, Brand brand) {
            mBrandProductsView.setPresenter(presenter);
            mBrandProductsView.showImageAsTitle(brand.getLogoUrl(), brand.getName());

        }

        void releasePresenter() {
            mBrandProductsView.removePresenter();
        }
    }

    class NormalBrandViewHolder extends ItemViewHolder {
        @BindView(R.id.text)
        TextView mTextView;

        NormalBrandViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped brand comes from allBrands at the row's position within its
                    // section.
                    listener.onNormalBrandClicked(allBrands.get(getPositionInSection()));
                }
            });
        }
    }

    /**
     * Header holder shared by the favourites and all-brands sections; only its text changes per
     * section.
     */
    class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        @BindView(R.id.text)
        TextView mTextView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
