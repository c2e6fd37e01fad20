/*
 * Adds to HomeShortcutsModel optional bind and unbind callbacks, fluent setters and getters for
 * the listener and shortcutsSection fields, and the Epoxy hooks that detect a model changed after
 * it was added. A controller calls addTo, which registers the model and records its state for
 * debug validation. Binding runs handlePreBind, the parent bind and then handlePostBind, while
 * unbind runs the parent unbind before the unbind callback. Every setter calls validateMutability,
 * so setters must be called before the model is added. equals and hashCode decide whether Epoxy
 * treats the model as changed between builds.
 */
package com.calvorio.fashion.views.home.epoxy_models;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.calvorio.fashion.R;
import com.calvorio.fashion.views.home.section_models.ShortcutsSection;

/**
 * Generated file. Do not modify! */
public class HomeShortcutsModel_ extends HomeShortcutsModel
    implements GeneratedModel<HomeShortcutsModel.HomeShortcutsHolder>  {
  /**
   * Optional; when non-null it runs after each bind, before the post-bind state check.
   */
  private OnModelBoundListener<HomeShortcutsModel_, HomeShortcutsModel.HomeShortcutsHolder> onBindListener;
  private OnModelUnboundListener<HomeShortcutsModel_, HomeShortcutsModel.HomeShortcutsHolder> onUnbindListener;

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo registers the model first; addWithDebugValidation then records its state so the
    // validate calls below can detect later changes.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final HomeShortcutsModel.HomeShortcutsHolder object, final int position) {
    // Compares the current state with the state recorded in addTo, so a setter called after adding
    // is reported here along with the position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final HomeShortcutsModel.HomeShortcutsHolder object, int position) {
    // The callback runs before the check, so a callback that changes this model's fields makes the
    // following check fail.
    if (onBindListener != null) {
      onBindListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public HomeShortcutsModel_ onBind(
      OnModelBoundListener<HomeShortcutsModel_, HomeShortcutsModel.HomeShortcutsHolder> listener) {
    validateMutability();
    this.onBindListener = listener;
    return this;
  }

  @Override
  public void unbind(HomeShortcutsModel.HomeShortcutsHolder object) {
    // The parent unbind runs first, so the callback receives a holder that is already unbound.
    super.unbind(object);
    if (onUnbindListener != null)  {
      onUnbindListener.onModelUnbound(this, object);
    }
  }

  public HomeShortcutsModel_ onUnbind(
      OnModelUnboundListener<HomeShortcutsModel_, HomeShortcutsModel.HomeShortcutsHolder> listener) {
    validateMutability();
    this.onUnbindListener = listener;
    return this;
  }

  public HomeShortcutsModel_ listener(HomeShortcutsModel.Listener listener) {
    // Throws if the model has already been added; the same guard comes before every setter here.
    validateMutability();
    this.listener = listener;
    return this;
  }

  public HomeShortcutsModel.Listener listener() {
    return listener;
  }

  public HomeShortcutsModel_ shortcutsSection(ShortcutsSection shortcutsSection) {
    validateMutability();
    this.shortcutsSection = shortcutsSection;
    return this;
  }

  public ShortcutsSection shortcutsSection() {
    return shortcutsSection;
  }

  @Override
  public HomeShortcutsModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HomeShortcutsModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HomeShortcutsModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public HomeShortcutsModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HomeShortcutsModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public HomeShortcutsModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HomeShortcutsModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HomeShortcutsModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HomeShortcutsModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected HomeShortcutsModel.HomeShortcutsHolder createNewHolder() {
    return new HomeShortcutsModel.HomeShortcutsHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.model_home_shortcuts;
  }

  @Override
  public HomeShortcutsModel_ reset() {
    // All four fields are cleared before super.reset so a reused instance keeps no listener or
    // section from its previous use.
    onBindListener = null;
    onUnbindListener = null;
    listener = null;
    shortcutsSection = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof HomeShortcutsModel_)) return false;
    if (!super.equals(o)) return false;

    HomeShortcutsModel_ that = (HomeShortcutsModel_) o;
    // Listeners are compared only by presence, so two models with different non-null listeners are
    // equal and swapping one listener for another does not count as a change; shortcutsSection
    // uses its own equals.
    if ((onBindListener == null) != (that.onBindListener == null)) return false;
    if ((onUnbindListener == null) != (that.onUnbindListener == null)) return false;
    if ((listener == null) != (that.listener == null)) return false;
    if (shortcutsSection != null ? !shortcutsSection.equals(that.shortcutsSection) : that.shortcutsSection != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals, with each listener adding 1 when set and 0 when not; with only listener set
    // and no section, the result is 923521*h + 31, where h is the parent hash.
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    result = 31 * result + (shortcutsSection != null ? shortcutsSection.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The bind and unbind listeners are left out, and the parent's description is appended after
    // the closing brace.
    return "HomeShortcutsModel_{" +
        "listener=" + listener +
        ", shortcutsSection=" + shortcutsSection +
        "}" + super.toString();
  }
}
