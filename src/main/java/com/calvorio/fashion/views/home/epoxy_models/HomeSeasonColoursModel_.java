/*
 * Adds chained setters, bound and unbound callbacks and a model-aware click listener on top of
 * HomeSeasonColoursModel, whose holder is a HomeBannerViewHolder made by createNewHolder. Setters
 * must run before addTo, since each calls validateMutability. A click handler can be given as a
 * plain View.OnClickListener or as an OnModelClickListener. The latter is kept in
 * clickListenerModel and, in handlePreBind, wrapped into a View.OnClickListener that also passes
 * this model, the holder and the current adapter position. The two setters overwrite each other,
 * so only the last one given takes effect.
 */
package com.calvorio.fashion.views.home.epoxy_models;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.calvorio.fashion.R;
import com.calvorio.fashion.views.home.section_models.SeasonColoursSection;

public class HomeSeasonColoursModel_ extends HomeSeasonColoursModel
    implements GeneratedModel<HomeBannerViewHolder> {
  private OnModelBoundListener<HomeSeasonColoursModel_, HomeBannerViewHolder> boundListener;

  private OnModelUnboundListener<HomeSeasonColoursModel_, HomeBannerViewHolder> unboundListener;

  /**
   * Set only by the OnModelClickListener overload of clickListener, and cleared when a plain
   * View.OnClickListener is given.
   */
  private OnModelClickListener<HomeSeasonColoursModel_, HomeBannerViewHolder> clickListenerModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state that the two validateStateHasNotChangedSinceAdded checks compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder,
      final HomeBannerViewHolder bannerHolder, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // Runs before bind, so the image gets this wrapper; it is rebuilt on every bind to capture
    // this bind's holders.
    if (clickListenerModel != null) {
      this.clickListener = new WrappedEpoxyModelClickListener(clickListenerModel) {
        @Override
        protected void wrappedOnClick(View v, OnModelClickListener listener) {
          // getAdapterPosition is read at click time rather than using position, so a row that has
          // moved since binding reports where it is now.
          listener.onClick(HomeSeasonColoursModel_.this, bannerHolder, v, epoxyHolder.getAdapterPosition());
        }
      };
    }
  }

  @Override
  public void handlePostBind(final HomeBannerViewHolder object, int position) {
    if (boundListener != null)  {
      boundListener.onModelBound(this, object, position);
    }
    // Follows the bound callback, so a callback that changes the model is caught too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public HomeSeasonColoursModel_ onBind(
      OnModelBoundListener<HomeSeasonColoursModel_, HomeBannerViewHolder> boundListener) {
    validateMutability();
    this.boundListener = boundListener;
    return this;
  }

  @Override
  public void unbind(HomeBannerViewHolder object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  public HomeSeasonColoursModel_ onUnbind(
      OnModelUnboundListener<HomeSeasonColoursModel_, HomeBannerViewHolder> unboundListener) {
    validateMutability();
    this.unboundListener = unboundListener;
    return this;
  }

  public HomeSeasonColoursModel_ clickListener(
      OnModelClickListener<HomeSeasonColoursModel_, HomeBannerViewHolder> clickListenerModel) {
    validateMutability();
    this.clickListenerModel = clickListenerModel;
    // A null argument clears both fields, leaving the image with no click handler at the next
    // bind.
    if (clickListenerModel == null) {
      clickListener = null;
    } else {
      // A non-null clickListener is stored now so equals and hashCode, which only test it for
      // null, see a listener from the moment it is set; handlePreBind replaces it before the view
      // is bound.
      clickListener = new WrappedEpoxyModelClickListener(clickListenerModel){
        @Override
        protected void wrappedOnClick(View v, OnModelClickListener listener) {
        }
      };
    }
    return this;
  }

  public HomeSeasonColoursModel_ clickListener(View.OnClickListener clickListener) {
    validateMutability();
    this.clickListener = clickListener;
    // Dropping the OnModelClickListener stops handlePreBind from replacing the plain listener just
    // given.
    clickListenerModel = null;
    return this;
  }

  public View.OnClickListener clickListener() {
    return this.clickListener;
  }

  public HomeSeasonColoursModel_ seasonColoursSection(SeasonColoursSection seasonColoursSection) {
    validateMutability();
    this.seasonColoursSection = seasonColoursSection;
    return this;
  }

  public SeasonColoursSection seasonColoursSection() {
    return this.seasonColoursSection;
  }

  @Override
  public HomeSeasonColoursModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HomeSeasonColoursModel_ id(Number... arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public HomeSeasonColoursModel_ id(long arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public HomeSeasonColoursModel_ id(CharSequence arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public HomeSeasonColoursModel_ id(CharSequence arg0, long id) {
    super.id(arg0, id);
    return this;
  }

  @Override
  public HomeSeasonColoursModel_ layout(@LayoutRes int arg0) {
    super.layout(arg0);
    return this;
  }

  @Override
  public HomeSeasonColoursModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HomeSeasonColoursModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HomeSeasonColoursModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected HomeBannerViewHolder createNewHolder() {
    // Each new view gets a fresh HomeBannerViewHolder, whose mImageView the model's bind and
    // unbind use.
    return new HomeBannerViewHolder();
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    return R.layout.model_home_banner;
  }

  @Override
  public HomeSeasonColoursModel_ reset() {
    boundListener = null;
    unboundListener = null;
    // Both click fields are cleared together so no wrapper is rebuilt after reset.
    clickListener = null;
    clickListenerModel = null;
    seasonColoursSection = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;;
    if (o == this) {
      result = true;
    } else if (!(o instanceof HomeSeasonColoursModel_)) {
      result = false;;
    } else if (!super.equals(o)) {
      result = false;;
    } else {
      HomeSeasonColoursModel_ that = (HomeSeasonColoursModel_) o;
      if ((boundListener == null) != (that.boundListener == null)) {
        result = false;;
      } else if ((unboundListener == null) != (that.unboundListener == null)) {
        result = false;;
      } else if ((clickListener == null) != (that.clickListener == null)) {
        result = false;;
      } else if (seasonColoursSection != null ? !seasonColoursSection.equals(that.seasonColoursSection) : that.seasonColoursSection != null) {
        result = false;;
      }
    }
    return result;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Worked example: with super.hashCode() of 3, only clickListener set and a null section, the
    // steps give 93, 2883, 89374, then 2770594.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    result = 31 * result + (seasonColoursSection != null ? seasonColoursSection.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The model-aware click listener and the callbacks are not printed.
    return "HomeSeasonColoursModel_{"
        + "clickListener=" + clickListener
        + ", seasonColoursSection=" + seasonColoursSection
        + "}" + super.toString();
  }
}
