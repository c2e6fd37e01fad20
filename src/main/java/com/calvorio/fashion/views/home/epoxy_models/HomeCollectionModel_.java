/*
 * Adds chained setters for HomeCollectionModel's collectionSection and scrollerListener fields,
 * plus optional bound and unbound callbacks, for a row drawn into a ProductSideScrollerView. Every
 * setter calls validateMutability first, so all configuration must happen before addTo hands the
 * model to an EpoxyController. After that, handlePreBind and handlePostBind check that the
 * equals/hashCode state still matches what was recorded when the model was added, and
 * handlePostBind fires the bound callback in between. Listeners count only by presence in equals
 * and hashCode, while the section is compared by value.
 */
package com.calvorio.fashion.views.home.epoxy_models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.calvorio.fashion.R;
import com.calvorio.fashion.views.home.section_models.CollectionSection;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerView;

public class HomeCollectionModel_ extends HomeCollectionModel
    implements GeneratedModel<ProductSideScrollerView> {
  /**
   * Called from handlePostBind with this model, the bound view and its adapter position; null
   * means no callback.
   */
  private OnModelBoundListener<HomeCollectionModel_, ProductSideScrollerView> boundListener;

  /**
   * Called from unbind only after the superclass has unbound the view.
   */
  private OnModelUnboundListener<HomeCollectionModel_, ProductSideScrollerView> unboundListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state at the moment of adding, which is what both
    // validateStateHasNotChangedSinceAdded calls later compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ProductSideScrollerView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final ProductSideScrollerView object, int position) {
    if (boundListener != null)  {
      boundListener.onModelBound(this, object, position);
    }
    // Runs after the bound callback, so a callback that mutates the model is caught as well.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public HomeCollectionModel_ onBind(
      OnModelBoundListener<HomeCollectionModel_, ProductSideScrollerView> boundListener) {
    // Throws once the model has been added to a controller, so callbacks cannot be swapped on a
    // live model.
    validateMutability();
    this.boundListener = boundListener;
    return this;
  }

  @Override
  public void unbind(ProductSideScrollerView object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  public HomeCollectionModel_ onUnbind(
      OnModelUnboundListener<HomeCollectionModel_, ProductSideScrollerView> unboundListener) {
    validateMutability();
    this.unboundListener = unboundListener;
    return this;
  }

  /**
   * A different section changes equals and hashCode, because the section is compared by its own
   * equals.
   */
  public HomeCollectionModel_ collectionSection(CollectionSection collectionSection) {
    validateMutability();
    this.collectionSection = collectionSection;
    return this;
  }

  public CollectionSection collectionSection() {
    return this.collectionSection;
  }

  public HomeCollectionModel_ listener(ProductSideScrollerView.ProductSliderScrollerListener scrollerListener) {
    validateMutability();
    this.scrollerListener = scrollerListener;
    return this;
  }

  public ProductSideScrollerView.ProductSliderScrollerListener listener() {
    return this.scrollerListener;
  }

  @Override
  public HomeCollectionModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HomeCollectionModel_ id(Number... arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public HomeCollectionModel_ id(long arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public HomeCollectionModel_ id(CharSequence arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public HomeCollectionModel_ id(CharSequence arg0, long id) {
    super.id(arg0, id);
    return this;
  }

  @Override
  public HomeCollectionModel_ layout(@LayoutRes int arg0) {
    super.layout(arg0);
    return this;
  }

  @Override
  public HomeCollectionModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HomeCollectionModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HomeCollectionModel_ hide() {
    super.hide();
    return this;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    // Used when layout(int) was never called.
    return R.layout.model_collection;
  }

  @Override
  public HomeCollectionModel_ reset() {
    // Clears every field this class and HomeCollectionModel own before the superclass resets its
    // state, so the instance can be configured again from scratch.
    boundListener = null;
    unboundListener = null;
    collectionSection = null;
    scrollerListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;;
    if (o == this) {
      result = true;
    } else if (!(o instanceof HomeCollectionModel_)) {
      result = false;;
    } else if (!super.equals(o)) {
      result = false;;
    } else {
      HomeCollectionModel_ that = (HomeCollectionModel_) o;
      // Listeners are compared only as null or non-null, so swapping one non-null listener for
      // another does not make two models differ.
      if ((boundListener == null) != (that.boundListener == null)) {
        result = false;;
      } else if ((unboundListener == null) != (that.unboundListener == null)) {
        result = false;;
      } else if (collectionSection != null ? !collectionSection.equals(that.collectionSection) : that.collectionSection != null) {
        result = false;;
      } else if ((scrollerListener == null) != (that.scrollerListener == null)) {
        result = false;;
      }
    }
    return result;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Worked example: with super.hashCode() of 7, only boundListener set and a null section, the
    // steps give 7*31+1=218, then 6758, 209498 and 6494438; int arithmetic wraps silently on
    // overflow.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (collectionSection != null ? collectionSection.hashCode() : 0);
    result = 31 * result + (scrollerListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the scrollerListener field under the name "listener", matching its setter, and leaves
    // out the bound and unbound callbacks.
    return "HomeCollectionModel_{"
        + "collectionSection=" + collectionSection
        + ", listener=" + scrollerListener
        + "}" + super.toString();
  }
}
