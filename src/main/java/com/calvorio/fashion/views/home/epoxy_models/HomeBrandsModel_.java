/*
 * Concrete brands model that adds bind and unbind listeners, fluent setters and value equality to
 * HomeBrandsModel. Setters first check that the model can still change, so they must run before it
 * is added to a controller. Checks before and after bind confirm the model did not change since it
 * was added or during bind. Clicks need no wrapping here, because the Listener is passed through
 * unchanged.
 */
package com.calvorio.fashion.views.home.epoxy_models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.calvorio.fashion.R;
import com.calvorio.fashion.views.home.section_models.BrandsSection;

public class HomeBrandsModel_ extends HomeBrandsModel implements GeneratedModel<HomeBrandsModel.HomeBrandsHolder> {
  private OnModelBoundListener<HomeBrandsModel_, HomeBrandsModel.HomeBrandsHolder> boundListener;

  private OnModelUnboundListener<HomeBrandsModel_, HomeBrandsModel.HomeBrandsHolder> unboundListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Adding with debug validation lets the two bind-time checks detect later changes.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder,
      final HomeBrandsModel.HomeBrandsHolder holder, final int i) {
    // Pre-bind only validates; brand clicks go straight to the Listener, so nothing is wrapped.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  @Override
  public void handlePostBind(HomeBrandsModel.HomeBrandsHolder object, int i) {
    // The bound listener runs before the second check, so changes it makes to the model are caught
    // too.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, i);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
  }

  public HomeBrandsModel_ onBind(
      OnModelBoundListener<HomeBrandsModel_, HomeBrandsModel.HomeBrandsHolder> listener) {
    validateMutability();
    this.boundListener = listener;
    return this;
  }

  @Override
  public void unbind(HomeBrandsModel.HomeBrandsHolder object) {
    // The base unbind runs first, and the unbound listener is notified afterwards.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  public HomeBrandsModel_ onUnbind(
      OnModelUnboundListener<HomeBrandsModel_, HomeBrandsModel.HomeBrandsHolder> listener) {
    validateMutability();
    this.unboundListener = listener;
    return this;
  }

  /**
   * brandsSection is compared by value, so setting a new but equal section counts as no change and
   * causes no rebind.
   */
  public HomeBrandsModel_ brandsSection(BrandsSection brandsSection) {
    validateMutability();
    this.brandsSection = brandsSection;
    return this;
  }

  public BrandsSection brandsSection() {
    return brandsSection;
  }

  public HomeBrandsModel_ listener(HomeBrandsModel.Listener listener) {
    validateMutability();
    this.listener = listener;
    return this;
  }

  public HomeBrandsModel.Listener listener() {
    return listener;
  }

  /**
   * These overrides only narrow the return type to HomeBrandsModel_ so calls can chain.
   */
  @Override
  public HomeBrandsModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HomeBrandsModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HomeBrandsModel_ id(long p0, long p1) {
    super.id(p0, p1);
    return this;
  }

  @Override
  public HomeBrandsModel_ id(CharSequence p0) {
    super.id(p0);
    return this;
  }

  @Override
  public HomeBrandsModel_ id(CharSequence p0, long p1) {
    super.id(p0, p1);
    return this;
  }

  @Override
  public HomeBrandsModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HomeBrandsModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HomeBrandsModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HomeBrandsModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected HomeBrandsModel.HomeBrandsHolder createNewHolder() {
    // A fresh holder is created for each new item view and filled in by its bindView.
    return new HomeBrandsModel.HomeBrandsHolder();
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    return R.layout.model_home_brands;
  }

  @Override
  public HomeBrandsModel_ reset() {
    boundListener = null;
    unboundListener = null;
    brandsSection = null;
    listener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof HomeBrandsModel_) || !super.equals(o)) {
      return false;
    } else {
      HomeBrandsModel_ that = (HomeBrandsModel_) o;
      if ((boundListener == null) != (that.boundListener == null)) {
        return false;
      } else if ((unboundListener == null) != (that.unboundListener == null)) {
        return false;
      } else if (brandsSection != null ? !brandsSection.equals(that.brandsSection) : that.brandsSection != null) {
        return false;
      } else if ((listener == null) != (that.listener == null)) {
        return false;
      } else {
        return true;
      }
    }
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (brandsSection != null ? brandsSection.hashCode() : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The text shows brandsSection and listener, but not the bound or unbound listeners.
    return "HomeBrandsModel_{" +
        "brandsSection=" + brandsSection +
        ", listener=" + listener +
        "}" + super.toString();
  }
}
