package com.calvorio.fashion.views.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calvorio.fashion.views.navigation.OnBackButtonPressedListener;

/**
 * Base fragment for any fragment that needs to slide open and closed.
 * This class simply manages the open state of the slider - an implementing class can expand and collapse the fragment using one of these methods:
 * - {@link #open()},
 * - {@link #close()}
 * - {@link #toggleOpen()}
 * While expanded, pressing the back button will close this screen.
 *
 * The root view of this fragment must be a {@link DraggableLayout}; it notifies this fragment when it is opened or closed.
 */
public abstract class SwipeableFragment extends Fragment implements OnBackButtonPressedListener,
        DraggableLayout.DraggableLayoutListener {

    private static final String STATE_KEY_IS_OPEN = "state_swipe_screen_open";

    // The root view of this fragment. This must be a DraggableLayout in order to function correctly!
    private DraggableLayout draggableLayout;

    // True if the fragment is expanded, false if minimised.
    private boolean opened;

    public SwipeableFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This must run after the view exists, because getView() is read here and the root must be
        // a DraggableLayout.
        draggableLayout = attachDraggableLayout();

        // A saved state overrides the layout's own initial state.
        if (savedInstanceState != null) {
            opened = savedInstanceState.getBoolean(STATE_KEY_IS_OPEN);
        } else {
            opened = draggableLayout.isOpen();
        }
    }

    private DraggableLayout attachDraggableLayout() {
        DraggableLayout draggableLayout = findDraggableLayout();
        draggableLayout.setDraggableLayoutListener(this);

        return draggableLayout;
    }

    private DraggableLayout findDraggableLayout() {
        // The view for this fragment MUST be a DraggableLayout in order for it to function correctly!
        View view = getView();
        if (view instanceof DraggableLayout) {
            return (DraggableLayout) view;
        } else {
            throw new IllegalStateException("The root view of a swipeable fragment must be a DraggableLayout.");
        }
    }

    /**
     * If the screen is open, will call {@link #close()}.
     * If the screen is closed, will call {@link #open()}.
     */
    public void toggleOpen() {
        // The decision uses the cached flag, which only changes through the layout callbacks, not
        // when open() or close() is called.
        if (!opened) {
            open();
        } else {
            close();
        }
    }

    /**
     * Fully expand the fragment view inside the {@link DraggableLayout}.
     */
    public void open() {
        draggableLayout.maximise();
    }

    /**
     * Fully collapse the fragment view inside the {@link DraggableLayout}.
     */
    public void close() {
        draggableLayout.minimise();
    }

    /**
     * @return True if this fragment's container is open, and false if not.
     */
    public boolean isOpen() {
        return opened;
    }

    @Override
    public void onViewOpened() {
        opened = true;
    }

    @Override
    public void onViewClosed() {
        opened = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_KEY_IS_OPEN, opened);
    }

    /**
     * Consumes back only while open, so a second press falls through to the default handling.
     */
    @Override
    public boolean handleBackPressed() {
        // The back button takes us back one level from maximised mode, if we are in that mode
        boolean handled = false;
        if (isOpen()) {
            close();
            handled = true;
        }
        return handled;
    }
}
