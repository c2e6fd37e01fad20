package com.calvorio.fashion.utils;

/**
 * Interface that examines the life cycle of {@link android.support.v4.app.Fragment}s contained in a {@link android.support.v4.view.ViewPager}.
 */
public interface PagerFragmentLifecycle {

    /**
     * Method that's called when the {@link android.support.v4.app.Fragment} that implements this interface is paused.
     */
    void onFragmentPaused();

    /**
     * Method that's called when the {@link android.support.v4.app.Fragment} that implements this interface is resumed.
     */
    void onFragmentResumed();
}
