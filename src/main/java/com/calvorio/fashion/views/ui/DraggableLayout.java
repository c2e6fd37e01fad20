/*
 * Slides its first child vertically between an open top of 0 and a closed top one full view height
 * above, using ViewDragHelper for drags, flings and animated slides. Touches are intercepted only
 * when the first nested ScrollView has no more content below, so scrolling wins until it reaches
 * its end. While the child moves, the parent's background is shaded black in proportion to how
 * open the child is. When motion stops at either end, the open flag flips and the listener is
 * told. The flag survives state save and restore and decides where layout places the child.
 */
package com.calvorio.fashion.views.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.calvorio.fashion.R;

public class DraggableLayout extends FrameLayout {
    private View contentView;
    private ScrollView scrollView;
    private DraggableLayoutListener listener;
    private ViewDragHelper dragHelper;

    private int dragRange;
    private int closedTop, openTop;
    private int currentTop;
    private int dragState = ViewDragHelper.STATE_IDLE;

    private boolean open = true;

    public DraggableLayout(Context context) {
        this(context, true);
    }

    /**
     * Reads the open flag from attribute index 0, default true. This constructor makes no drag
     * helper; onFinishInflate creates it.
     */
    public DraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        boolean open = true;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DraggableLayout, 0, 0);
        try {
            open = a.getBoolean(0, true);
        } finally {
            a.recycle();
        }
        setOpen(open);
    }

    /**
     * Used for views built in code: the helper is created here because onFinishInflate only runs
     * for inflated views.
     */
    public DraggableLayout(Context context, boolean open) {
        super(context);
        dragHelper = ViewDragHelper.create(this, 1.f, new DragHelperCallback());
        setOpen(open);
    }

    private void setOpen(boolean open) {
        this.open = open;
    }

    private void updateBackgroundAlpha() {
        // With h 1000 (closedTop -1000) and currentTop -250, this gives 0.75, an alpha of 0.5625
        // and a shade of 143; fully open gives 191. Before the first size change both tops are 0,
        // so the division yields NaN and Math.round returns 0, a transparent shade. The parent
        // must be a View, since its background carries the shade.
        float normalisedPosition = (currentTop - closedTop) / (float)(openTop - closedTop);
        float maxAlpha = 0.75f;
        float currentAlpha = maxAlpha * normalisedPosition;
        int shade = Math.round(255 * currentAlpha);

        ((View)getParent()).setBackgroundColor(Color.argb(shade, Color.red(Color.BLACK), Color.green(Color.BLACK),
                                                          Color.blue(Color.BLACK)));
    }

    /**
     * Ignored while a drag or settle is running. smoothSlideViewTo returns true while the child
     * still has to move, and the posted invalidation drives computeScroll, which advances the
     * slide frame by frame.
     */
    public void maximise() {
        if (!isMoving()) {
            if (dragHelper.smoothSlideViewTo(contentView, 0, openTop)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    public void minimise() {
        if (!isMoving()) {
            if (dragHelper.smoothSlideViewTo(contentView, 0, closedTop)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // The first child is the sliding content. The first ScrollView below it, searched depth
        // first, decides touch interception.
        dragHelper = ViewDragHelper.create(this, 1.f, new DragHelperCallback());
        contentView = getChildAt(0);
        scrollView = findScrollView(this);
        super.onFinishInflate();
    }

    private ScrollView findScrollView(View view) {
        ScrollView scrollView = null;
        if (view instanceof ScrollView) {
            scrollView = (ScrollView) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int childIndex = 0; childIndex < viewGroup.getChildCount(); ++childIndex) {
                scrollView = findScrollView(viewGroup.getChildAt(childIndex));
                if (scrollView != null) break;
            }
        }

        return scrollView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The closed position puts the child exactly one view height above the top; for example, h
        // 1000 gives closedTop -1000 and dragRange 1000.
        closedTop = -h;
        openTop = 0;

        dragRange = Math.abs(openTop - closedTop);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !canScrollDown() && dragHelper.shouldInterceptTouchEvent(event);
    }

    private boolean canScrollDown() {
        if (scrollView != null) {
            // Example: a scroll child with bottom 3000, height 1000 and scrollY 1500 has 500 px
            // left below, so touches stay with the ScrollView. At scrollY 2000 the offset is 0 and
            // the helper may take the gesture. With no ScrollView, interception is left to the
            // helper alone.
            int offsetFromBottom = scrollView.getChildAt(0).getBottom() -
                    (scrollView.getHeight() + scrollView.getScrollY());

            return ( offsetFromBottom > 0);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The callback updates dragState, so events reach the helper only after it has started
        // dragging or settling; before that, the frame layout handles them.
        if (isMoving()) {
            dragHelper.processTouchEvent(event);
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public boolean isMoving() {
        return dragState == ViewDragHelper.STATE_DRAGGING || dragState == ViewDragHelper.STATE_SETTLING;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();

        Parcelable superState = super.onSaveInstanceState();
        bundle.putParcelable("state_super", superState);
        bundle.putBoolean("state_is_open", open);

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle)state;
            Parcelable superState = bundle.getParcelable("state_super");

            // The parent state is nested under its own key and unwrapped before being passed on.
            // requestLayout makes onLayout move the child to the restored end.
            open = bundle.getBoolean("state_is_open");
            requestLayout();

            state = superState;
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Fallback for views built in code, where onFinishInflate never picked up the child.
        if (contentView == null) {
            contentView = getChildAt(0);
            scrollView = findScrollView(this);
        }

        // Layout puts the child at the end that matches open, at full width and its measured
        // height. The shade is refreshed only when no drag or settle is running.
        if (open) {
            currentTop = openTop;
        } else {
            currentTop = closedTop;
        }

        contentView.layout(0, currentTop, right - left, currentTop + contentView.getMeasuredHeight());

        if (!isMoving()) {
            updateBackgroundAlpha();
        }
    }

    /**
     * Callbacks fire only on a real change of the flag, so repeated idle states at the same end do
     * not repeat them.
     */
    private void notifyViewClosed() {
        if (open) {
            open = false;
            if (listener != null) {
                listener.onViewClosed();
            }
        }
    }

    private void notifyViewOpened() {
        if (!open) {
            open = true;
            if (listener != null) {
                listener.onViewOpened();
            }
        }
    }

    public void setDraggableLayoutListener(DraggableLayoutListener listener) {
        this.listener = listener;
    }

    public interface DraggableLayoutListener {
        void onViewOpened();
        void onViewClosed();
    }

    public class DragHelperCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Only a switch from dragging or settling to idle checks which end was reached;
            // stopping anywhere else leaves open unchanged.
            if (state != dragState) {
                if (dragState == ViewDragHelper.STATE_DRAGGING || dragState == ViewDragHelper.STATE_SETTLING) {
                    if (state == ViewDragHelper.STATE_IDLE) {
                        if (currentTop == openTop) {
                            notifyViewOpened();
                        } else if (currentTop == closedTop) {
                            notifyViewClosed();
                        }
                    }
                }
                dragState = state;
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            currentTop = top;
            updateBackgroundAlpha();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the child between closedTop and openTop; for example, with h 1000 a drag to
            // -1200 becomes -1000 and one to 50 becomes 0.
            return Math.min(Math.max(top, closedTop), openTop);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return dragRange;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // middleTop is -h/2. With h 1000, a slow release at -300 opens and one at -700 closes.
            // At exactly -500 neither position branch runs, so it closes. A downward fling faster
            // than 800 px/s opens and an upward one closes, whatever the position.
            float middleTop = (closedTop - openTop) / 2.f;

            // closedTop - openTop equals closedTop because openTop is 0. A release exactly at
            // either end notifies at once, without a settle.
            if (currentTop == closedTop - openTop) {
                notifyViewClosed();
            } else if (currentTop == 0) {
                notifyViewOpened();
            } else {
                boolean settleToOpen = false;
                final float threshold = 800f;

                if (yvel > threshold) {
                    settleToOpen = true;
                } else if (yvel < -threshold) {
                    settleToOpen = false;
                } else if (currentTop > middleTop) {
                    settleToOpen = true;
                } else if (currentTop < middleTop) {
                    settleToOpen = false;
                }

                settleAt(settleToOpen ? openTop : closedTop);
            }
        }

        private void settleAt(int top) {
            // settleCapturedViewAt is only valid during onViewReleased, which is this method's
            // only caller.
            if (dragHelper.settleCapturedViewAt(0, top)) {
                ViewCompat.postInvalidateOnAnimation(DraggableLayout.this);
            }
        }
    }
}
