/*
 * Lists each season colour as a horizontal product row. One ProductSideScrollerPresenter per
 * colour is built up front and outlives the row views that RecyclerView recycles. Binding attaches
 * a position's presenter and colour to a ProductSideScrollerView, recycling detaches it, and
 * detaching the adapter unbinds every presenter. Taps inside a row go to the
 * SeasonColoursAdapterListener together with that row's colour.
 */
package com.calvorio.fashion.views.season_colours;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.colour.ColourProductsLoader;
import com.calvorio.fashion.data_sources.colour.SnapColour;
import com.calvorio.fashion.data_sources.colour.SnapColours;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.views.filter.colours.FilterColour;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerPresenter;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerView;

import java.util.ArrayList;
import java.util.List;

public class SeasonColoursAdapter extends RecyclerView.Adapter<SeasonColoursAdapter.SeasonColoursViewHolder> {

  private final User.Gender gender;
  private final NetworkMonitor networkMonitor;
  private final SeasonColoursAdapterListener listener;
  private final List<SnapColour> colours;
  /**
   * Index-aligned with colours: position i always uses presenter i and colour i.
   */
  private final List<ProductSideScrollerPresenter> presenters;

  public SeasonColoursAdapter(User.Gender gender,
      NetworkMonitor networkMonitor,
      SeasonColoursAdapterListener listener) {
    this.gender = gender;
    this.networkMonitor = networkMonitor;
    this.listener = listener;
    // The shared season list is used as is. The item count is the presenter count, fixed when the
    // adapter is built.
    this.colours = SnapColours.SNAP_SEASON_COLOURS;
    // Must run after gender and networkMonitor are assigned, because createPresenters reads both
    // of them.
    this.presenters = createPresenters(colours);
  }

  private List<ProductSideScrollerPresenter> createPresenters(List<SnapColour> colours) {
    List<ProductSideScrollerPresenter> presenters = new ArrayList<>();

    for (SnapColour colour : colours) {
      ColourProductsLoader colourLoader = new ColourProductsLoader(buildFilterForColour(colour), 15);
      presenters.add(new ProductSideScrollerPresenter(networkMonitor, colourLoader));
    }

    return presenters;
  }

  private ProductFilter buildFilterForColour(SnapColour colour) {
    // Each filter combines the adapter's gender with a FilterColour built from the colour's name
    // and value.
    return new ProductFilter.Builder(gender)
        .colour(new FilterColour(2, colour.mName, colour.mColour))
        .build();
  }

  @Override
  public int getItemCount() {
    return presenters.size();
  }

  @Override
  public SeasonColoursViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    ProductSideScrollerView view = (ProductSideScrollerView) inflater.inflate(R.layout.season_colours_product_view_item, parent, false);

    return new SeasonColoursViewHolder(view);
  }

  @Override
  public void onBindViewHolder(SeasonColoursViewHolder holder, int position) {
    // The same presenter is rebound whenever a position comes back into view, so what it has
    // already loaded survives scrolling.
    holder.bind(presenters.get(position), colours.get(position));
  }

  @Override
  public void onViewRecycled(SeasonColoursViewHolder holder) {
    // Detaching the presenter here keeps a reused view from still holding another colour's
    // presenter.
    holder.recycle();
    super.onViewRecycled(holder);
  }

  @Override
  public boolean onFailedToRecycleView(SeasonColoursViewHolder holder) {
    // Also detaches when the view cannot be recycled, so no view keeps a presenter either way.
    holder.recycle();
    return super.onFailedToRecycleView(holder);
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    // Unbinds every presenter, whether or not it is bound to a view at the moment.
    unbindPresenters();
  }

  private void unbindPresenters() {
    for (ProductSideScrollerPresenter presenter : presenters) {
      presenter.unbindView();
    }
  }

  class SeasonColoursViewHolder extends RecyclerView.ViewHolder {
    private final ProductSideScrollerView sliderView;

    SeasonColoursViewHolder(ProductSideScrollerView view) {
      super(view);
      this.sliderView = view;
      this.sliderView.setListener(new ProductSideScrollerView.ProductSliderScrollerListener() {
        @Override public void showAllProducts() {
          // The position is read at tap time, so the colour matches the row's current place, not
          // its place when the holder was made.
          SnapColour colour = colours.get(getLayoutPosition());
          listener.onViewAllForColourClicked(colour);
        }

        @Override public void showProductPage(ProductDetail product) {
          SnapColour colour = colours.get(getLayoutPosition());
          listener.onProductClicked(colour, product);
        }
      });
    }

    void bind(ProductSideScrollerPresenter presenter, SnapColour colour) {
      sliderView.setPresenter(presenter);
      sliderView.showTitleAndColour(colour.mName, colour.mColour);
    }

    void recycle() {
      sliderView.removePresenter();
    }
  }

  public interface SeasonColoursAdapterListener {
    void onViewAllForColourClicked(SnapColour colour);
    void onProductClicked(SnapColour colour, ProductDetail product);
  }
}
