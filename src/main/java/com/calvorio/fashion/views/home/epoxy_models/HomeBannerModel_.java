/*
 * Concrete banner model that adds lifecycle hooks, fluent setters and value equality to
 * HomeBannerModel. Every setter calls validateMutability first, so attributes may only change
 * before the model is added to a controller. handlePreBind and handlePostBind then check that
 * nothing changed since the model was added or during bind, and reset clears every field. A click
 * listener given as OnModelClickListener is wrapped at pre-bind, so a click reports the model,
 * holder, view and current adapter position.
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
import com.calvorio.fashion.views.home.section_models.BannerSection;

public class HomeBannerModel_ extends HomeBannerModel implements GeneratedModel<HomeBannerViewHolder> {
  /**
   * The three optional callbacks stay null until onBind, onUnbind or clickListener sets them.
   */
  private OnModelBoundListener<HomeBannerModel_, HomeBannerViewHolder> boundListener;

  private OnModelUnboundListener<HomeBannerModel_, HomeBannerViewHolder> unboundListener;

  private OnModelClickListener<HomeBannerModel_, HomeBannerViewHolder> modelClickListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Adding with debug validation lets the later validateStateHasNotChangedSinceAdded calls
    // detect any change made after this point.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder,
      final HomeBannerViewHolder holder, final int i) {
    // This fails when an attribute changed after the model was added, because the diff worked out
    // at add time would no longer match what gets drawn.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    // Only a model-level listener is rewrapped here; a plain View.OnClickListener set directly is
    // used as is. The wrapper is rebuilt on each bind so it captures this holder and the
    // EpoxyViewHolder it reads the position from.
    if (modelClickListener != null) {
      clickListener = new WrappedEpoxyModelClickListener(modelClickListener) {
        @Override
        protected void wrappedOnClick(View v, OnModelClickListener listener) {
          // The adapter position is read when the click happens, not at bind time, so it stays
          // correct after items move.
          listener.onClick(HomeBannerModel_.this, holder, v, epoxyHolder.getAdapterPosition());
        }
      };
    }
  }

  @Override
  public void handlePostBind(HomeBannerViewHolder object, int i) {
    // The bound listener runs before the second check, so a listener that changes the model is
    // caught as well.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, i);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
  }

  public HomeBannerModel_ onBind(
      OnModelBoundListener<HomeBannerModel_, HomeBannerViewHolder> listener) {
    validateMutability();
    this.boundListener = listener;
    return this;
  }

  @Override
  public void unbind(HomeBannerViewHolder object) {
    // The base unbind cancels the image request before the unbound listener is notified.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  public HomeBannerModel_ onUnbind(
      OnModelUnboundListener<HomeBannerModel_, HomeBannerViewHolder> listener) {
    validateMutability();
    this.unboundListener = listener;
    return this;
  }

  /**
   * The anonymous wrapper has an empty body. It only makes clickListener non-null, so equals and
   * hashCode see that a click listener exists. Because modelClickListener is now non-null,
   * handlePreBind replaces it with a wrapper that forwards the click.
   */
  public HomeBannerModel_ clickListener(
      OnModelClickListener<HomeBannerModel_, HomeBannerViewHolder> listener) {
    validateMutability();
    this.modelClickListener = listener;
    if (listener == null) {
      clickListener = null;
    } else {
      clickListener = new WrappedEpoxyModelClickListener(modelClickListener) {
        @Override
        protected void wrappedOnClick(View v, OnModelClickListener listener) {
        }
      };
    }
    return this;
  }

  /**
   * Setting a plain listener clears modelClickListener, so handlePreBind leaves this listener
   * untouched; the two forms replace each other.
   */
  public HomeBannerModel_ clickListener(View.OnClickListener clickListener) {
    validateMutability();
    this.clickListener = clickListener;
    this.modelClickListener = null;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  public HomeBannerModel_ bannerSection(BannerSection bannerSection) {
    validateMutability();
    this.bannerSection = bannerSection;
    return this;
  }

  public BannerSection bannerSection() {
    return bannerSection;
  }

  /**
   * The id overloads and layout, show and hide only narrow the return type to HomeBannerModel_, so
   * calls can keep chaining.
   */
  @Override
  public HomeBannerModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HomeBannerModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HomeBannerModel_ id(long p0, long p1) {
    super.id(p0, p1);
    return this;
  }

  @Override
  public HomeBannerModel_ id(CharSequence p0) {
    super.id(p0);
    return this;
  }

  @Override
  public HomeBannerModel_ id(CharSequence p0, long p1) {
    super.id(p0, p1);
    return this;
  }

  @Override
  public HomeBannerModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HomeBannerModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HomeBannerModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HomeBannerModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Each new item view gets its own HomeBannerViewHolder, whose bindView fills in mImageView.
   */
  @Override
  protected HomeBannerViewHolder createNewHolder() {
    return new HomeBannerViewHolder();
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    return R.layout.model_home_banner;
  }

  /**
   * The subclass fields are cleared before super.reset, so the model can be configured again from
   * scratch.
   */
  @Override
  public HomeBannerModel_ reset() {
    boundListener = null;
    unboundListener = null;
    clickListener = null;
    modelClickListener = null;
    bannerSection = null;
    super.reset();
    return this;
  }

  /**
   * Listeners are compared only by whether they are null, so replacing one non-null listener with
   * another leaves two models equal and causes no rebind. A change to bannerSection is noticed
   * only through its own equals.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof HomeBannerModel_) || !super.equals(o)) {
      return false;
    } else {
      HomeBannerModel_ that = (HomeBannerModel_) o;
      if ((boundListener == null) != (that.boundListener == null)) {
        return false;
      } else if ((unboundListener == null) != (that.unboundListener == null)) {
        return false;
      } else if ((clickListener == null) != (that.clickListener == null)) {
        return false;
      } else if (bannerSection != null ? !bannerSection.equals(that.bannerSection) : that.bannerSection != null) {
        return false;
      } else {
        return true;
      }
    }
  }

  /**
   * This mirrors equals. For example, with only clickListener set and bannerSection null, the
   * steps add 0, 0, 1 and 0, giving ((31*h*31)*31+1)*31 where h is super.hashCode(), with int
   * overflow wrapping.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    result = 31 * result + (bannerSection != null ? bannerSection.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The bound and unbound listeners are left out of this text.
    return "HomeBannerModel_{" +
        "clickListener=" + clickListener +
        ", bannerSection=" + bannerSection +
        "}" + super.toString();
  }
}
