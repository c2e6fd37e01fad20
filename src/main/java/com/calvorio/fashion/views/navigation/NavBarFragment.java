package com.calvorio.fashion.views.navigation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.ui.SnapBaseActivity;

/**
 * Base class of all fragments with navigation bar.
 */
public abstract class NavBarFragment extends Fragment implements OnBackButtonPressedListener {

    private Toolbar toolbar;
    private String title;
    private FragmentNavigation navigation;
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment contribute items to the toolbar's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is applied here because setToolbarTitle may have been called before the view
        // existed. At that point it could only store the title.
        toolbar = findToolbar(view);
        if (title != null) {
            applyTitle(title);
        }

        // The cast requires the host activity to be a SnapBaseActivity; any other host throws
        // ClassCastException.
        SnapBaseActivity activity = (SnapBaseActivity) getActivity();
        activity.setSupportActionBar(toolbar);
    }

    /**
     * Throws if the layout has no Toolbar with id 'toolbar'. titleView may be null, and applyTitle
     * then falls back to the toolbar's own title.
     */
    private Toolbar findToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new IllegalStateException("Layout must include a Toolbar with id 'toolbar'.");
        }

        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);

        return toolbar;
    }

    public abstract String getScreenName();

    /**
     * Sets the title for the toolbar.
     * If the toolbar contains a text view with id {@code R.id.toolbar_title}, the title is
     * shown there, otherwise it is set as the toolbar's own title. The title is also kept
     * so that it can be applied once the view is created.
     */
    protected void setToolbarTitle(String title) {
        // Before the view is created, toolbar and titleView are both null, so this does nothing.
        // The stored title is applied later in onViewCreated.
        applyTitle(title);
        this.title = title;
    }

    private void applyTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        } else if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Determines whether an arbitrary active child fragment is able to handle
     * the back press event instead of the current fragment handling it.
     *
     * @return if a child fragment handled the back press event
     */
    protected boolean allowActiveFragmentsHandleBackPress() {
        // Children are asked in getFragments() order, and the first one returning true stops the
        // loop.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null || fragmentManager.getFragments() == null) {
            return false;
        }

        for (Fragment fragment : fragmentManager.getFragments()) {
            // Fragments that are not added are skipped, so a detached child never consumes the
            // back press.
            if (fragment instanceof OnBackButtonPressedListener && fragment.isAdded()) {
                OnBackButtonPressedListener listener = (OnBackButtonPressedListener) fragment;
                if (listener.handleBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles the back press event for this fragment.
     *
     * @return true if this fragment handled the back press, false otherwise
     */
    @Override
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * Tests whether a fragment manager is able to successfully execute commitFragment.
     *
     * @return whether calling commitFragment is allowed
     */
    public boolean canCommitFragment() {
        // Fragment transactions committed after state is saved throw, so callers should commit
        // only while resumed and not being removed.
        return isResumed() && !isRemoving();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement FragmentNavigation, navigation stays null and
        // pushFragment and clearFragmentStack do nothing.
        if (context instanceof FragmentNavigation) {
            navigation = (FragmentNavigation) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that this fragment holds no reference to the old host.
        navigation = null;
    }

    public void pushFragment(Fragment fragment) {
        if (null != navigation) {
            navigation.pushFragment(fragment);
        }
    }

    public void clearFragmentStack() {
        if (null != navigation) {
            navigation.clearFragmentStack();
        }
    }

    /**
     * Interface for communicating with the hosting activity.
     */
    public interface FragmentNavigation {
        void pushFragment(Fragment fragment);
        void clearFragmentStack();
    }

    /**
     * Defaults to true; subclasses return false to hide the bottom tab bar.
     */
    public boolean shouldShowTabBar() {
        return true;
    }

}
