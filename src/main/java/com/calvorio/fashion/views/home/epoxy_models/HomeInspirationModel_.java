/*
 * Layers chained setters for inspirationSection and listener, plus optional bound and unbound
 * callbacks, onto HomeInspirationModel for a row drawn into a HomeInspirationView.
 * validateMutability guards every setter, so changes are only accepted before addTo registers the
 * model with a controller. Bind is checked on both sides: handlePreBind confirms nothing changed
 * between adding and binding, and handlePostBind runs the bound callback and then confirms the
 * bind changed nothing. Identity comes from the section's own equals and hashCode plus whether
 * each listener is present.
 */
package com.calvorio.fashion.views.home.epoxy_models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.calvorio.fashion.R;
import com.calvorio.fashion.views.home.inspiration.HomeInspirationView;
import com.calvorio.fashion.views.home.section_models.InspirationSection;

public class HomeInspirationModel_ extends HomeInspirationModel
    implements GeneratedModel<HomeInspirationView> {
  /**
   * Invoked from handlePostBind with the bound view and its position; null means no callback.
   */
  private OnModelBoundListener<HomeInspirationModel_, HomeInspirationView> boundListener;

  /**
   * Invoked from unbind only after the superclass unbind has run.
   */
  private OnModelUnboundListener<HomeInspirationModel_, HomeInspirationView> unboundListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The state recorded here is what both validateStateHasNotChangedSinceAdded calls compare
    // against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final HomeInspirationView object, final int position) {
    // Its message differs from the one after binding, which shows whether the change happened
    // before bind or during it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final HomeInspirationView object, int position) {
    if (boundListener != null)  {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public HomeInspirationModel_ onBind(
      OnModelBoundListener<HomeInspirationModel_, HomeInspirationView> boundListener) {
    // Throws once the model is in a controller, so callbacks cannot be replaced on a live model.
    validateMutability();
    this.boundListener = boundListener;
    return this;
  }

  @Override
  public void unbind(HomeInspirationView object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  public HomeInspirationModel_ onUnbind(
      OnModelUnboundListener<HomeInspirationModel_, HomeInspirationView> unboundListener) {
    validateMutability();
    this.unboundListener = unboundListener;
    return this;
  }

  public HomeInspirationModel_ inspirationSection(InspirationSection inspirationSection) {
    validateMutability();
    this.inspirationSection = inspirationSection;
    return this;
  }

  public InspirationSection inspirationSection() {
    return this.inspirationSection;
  }

  /**
   * The listener reaches the view through setup on every bind, but a different non-null listener
   * does not by itself make this model differ from an earlier one.
   */
  public HomeInspirationModel_ listener(HomeInspirationView.Listener listener) {
    validateMutability();
    this.listener = listener;
    return this;
  }

  public HomeInspirationView.Listener listener() {
    return this.listener;
  }

  @Override
  public HomeInspirationModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HomeInspirationModel_ id(Number... arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public HomeInspirationModel_ id(long arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public HomeInspirationModel_ id(CharSequence arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public HomeInspirationModel_ id(CharSequence arg0, long id) {
    super.id(arg0, id);
    return this;
  }

  @Override
  public HomeInspirationModel_ layout(@LayoutRes int arg0) {
    super.layout(arg0);
    return this;
  }

  @Override
  public HomeInspirationModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HomeInspirationModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HomeInspirationModel_ hide() {
    super.hide();
    return this;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    // Used when layout(int) was never called.
    return R.layout.model_inspiration;
  }

  @Override
  public HomeInspirationModel_ reset() {
    // Clears the callbacks and both attributes before the superclass resets its own state.
    boundListener = null;
    unboundListener = null;
    inspirationSection = null;
    listener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;;
    if (o == this) {
      result = true;
    } else if (!(o instanceof HomeInspirationModel_)) {
      result = false;;
    } else if (!super.equals(o)) {
      result = false;;
    } else {
      HomeInspirationModel_ that = (HomeInspirationModel_) o;
      if ((boundListener == null) != (that.boundListener == null)) {
        result = false;;
      } else if ((unboundListener == null) != (that.unboundListener == null)) {
        result = false;;
      } else if (inspirationSection != null ? !inspirationSection.equals(that.inspirationSection) : that.inspirationSection != null) {
        result = false;;
      } else if ((listener == null) != (that.listener == null)) {
        result = false;;
      }
    }
    return result;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    // Worked example: with super.hashCode() of 0, a section hash of 5 and only listener set, the
    // steps give 0, 0, 5, then 5*31+1=156.
    result = 31 * result + (inspirationSection != null ? inspirationSection.hashCode() : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The bound and unbound callbacks are not printed.
    return "HomeInspirationModel_{"
        + "inspirationSection=" + inspirationSection
        + ", listener=" + listener
        + "}" + super.toString();
  }
}
