/*
 * Tracks whether this app bar is fully expanded, fully collapsed or between the two. It listens to
 * its own offset changes once attached and classifies each offset. Registered listeners are told
 * only when the state changes.
 */
package com.calvorio.fashion.views.ui;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class ObservableAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {
    private List<OnStateChangeListener> stateListeners = new ArrayList<>();
    /**
     * Starts as IDLE, so the first offset of 0 reports EXPANDED.
     */
    private State currentState = State.IDLE;

    public enum State {
        COLLAPSED,
        EXPANDED,
        IDLE
    }

    public ObservableAppBarLayout(Context context) {
        super(context);
    }

    public ObservableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view subscribes to its own offsets, so no state is computed before it is attached.
        addOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // With a total scroll range of 300: offset 0 gives EXPANDED, -300 gives COLLAPSED and -150
        // gives IDLE.
        if (verticalOffset == 0) {
            updateState(State.EXPANDED);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            updateState(State.COLLAPSED);
        } else {
            updateState(State.IDLE);
        }
    }

    private void updateState(State state) {
        // Repeated offsets in the same state produce no callbacks.
        if (state != currentState) {
            currentState = state;
            notifyStateChanged(state);
        }
    }

    private void notifyStateChanged(State state) {
        for (OnStateChangeListener listener : stateListeners) {
            listener.onStateChanged(state);
        }
    }

    public State getState() {
        return currentState;
    }

    public interface OnStateChangeListener {
        void onStateChanged(ObservableAppBarLayout.State state);
    }

    public void addOnStateChangedListener(OnStateChangeListener listener) {
        stateListeners.add(listener);
    }
}
