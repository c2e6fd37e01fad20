/*
 * Drives the home screen's title and section visibility from the user's viewing gender, which
 * lives in the shared UserManager singleton. Binding a view subscribes the presenter to gender
 * changes, and unbinding unsubscribes it, so title updates reach only a bound view. Every call to
 * the view is guarded against a null view.
 */
package com.calvorio.fashion.views.home;

import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.mvp.BasePresenter;
import com.calvorio.fashion.views.user.UserManager;

public class HomePresenter extends BasePresenter<HomePresenter.HomeView>
        implements UserManager.OnViewingGenderChangedListener{

    public interface HomeView {
        void setWomenswearTitle();
        void setMenswearTitle();
        void showScreens(boolean showBanners, boolean collections, boolean inspiration);
    }

    @Override
    protected void updateView() {
        // Refreshing sets the title for the current gender, then shows the banner and inspiration
        // sections with collections hidden.
        updateTitle();
        showHomeScreens();
    }

    public void updateTitle(){
        // Only FEMALE gives the womenswear title; MALE and any other value, null included, fall
        // through to menswear.
        if(UserManager.getInstance().getViewingGender() == User.Gender.FEMALE) {
            showWomenswearTitle();
        } else {
            showMenswearTitle();
        }
    }

    private void showHomeScreens() {
        if(getView() != null) {
            getView().showScreens(true, false, true);
        }
    }

    private void showWomenswearTitle() {
        if(getView() != null) getView().setWomenswearTitle();
    }

    private void showMenswearTitle() {
        if(getView() != null) getView().setMenswearTitle();
    }

    public void onSwitchGenderClicked() {
        // Toggles the gender: MALE becomes FEMALE, and anything else becomes MALE. The title is
        // not touched here; it changes only if UserManager reports the change back through
        // onViewingGenderChanged.
        final User.Gender gender = (UserManager.getInstance().getViewingGender() == User.Gender.MALE) ? User.Gender.FEMALE : User.Gender.MALE;
        UserManager.getInstance().setViewingGender(gender);
    }
    @Override
    public void bindView(HomeView view) {
        super.bindView(view);
        // The listener is added after the view is bound, so a callback never arrives before a view
        // exists. It is removed in unbindView before the view is released.
        UserManager.getInstance().addOnViewingGenderChangedListener(this);
    }

    @Override
    public void unbindView() {
        UserManager.getInstance().removeOnViewingGenderChangedListener(this);
        super.unbindView();
    }

    @Override
    public void onViewingGenderChanged(User.Gender gender) {
        updateTitle();
    }
}
