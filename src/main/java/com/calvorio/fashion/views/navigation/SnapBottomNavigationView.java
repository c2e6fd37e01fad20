/*
 * Builds a bottom bar of three equal-width icon tabs inside a FrameLayout and keeps exactly one of
 * them marked selected. init creates the buttons, stores them by tab id in tabButtons and selects
 * the home tab; a click on a button calls selectTab with that button's id. selectTab clears every
 * button's selected flag, records the id in selectedTabId, marks the matching button and, when
 * asked, tells the registered OnTabSelectedListener. The selected id survives view state saving
 * through SavedState and is restored without notifying the listener.
 */
package com.calvorio.fashion.views.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvorio.fashion.R;

import java.util.HashMap;

/**
 * A material design style bottom navigation bar with three fixed tabs.
 */
public class SnapBottomNavigationView extends FrameLayout {

    /**
     * These ids double as the keys of tabButtons; each is registered once in init, and selectTab
     * only works for these three values.
     */
    public static final int HOME_TAB_ID = 0;
    public static final int SNAP_TAB_ID = 1;
    public static final int ME_TAB_ID = 2;

    /**
     * Filled by createTabButton and read by selectTab and clearSelection; an id that was never
     * added has no entry, so get returns null for it.
     */
    private HashMap<Integer, ImageButton> tabButtons = new HashMap<>();
    private OnTabSelectedListener tabSelectedListener;
    /**
     * Kept apart from the buttons' selected flags so it can be saved and restored; it is set on
     * each selectTab call, including the one at the end of init.
     */
    private int selectedTabId;

    public interface OnTabSelectedListener {
        void onTabSelected(int id);
    }

    public SnapBottomNavigationView(Context context) {
        super(context);
        init(null, 0);
    }

    public SnapBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SnapBottomNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // One tint list is shared by all three icons; it is resolved against each button's own
        // drawable state, which setSelected changes.
        ColorStateList tintList = ContextCompat.getColorStateList(getContext(), R.color.snap_bottom_navigation_view_tint_list);

        LinearLayout tabContainer = createTabContainer();
        tabContainer.addView(createTabButton(HOME_TAB_ID, R.drawable.ico_browse, tintList));
        tabContainer.addView(createTabButton(SNAP_TAB_ID, R.drawable.ico_snap, tintList));
        tabContainer.addView(createTabButton(ME_TAB_ID, R.drawable.ico_saved, tintList));
        // Buttons are added in id order, so the home tab is leftmost and the me tab rightmost.
        addView(tabContainer);

        int elevation = getResources().getDimensionPixelSize(R.dimen.snap_bottom_navigation_view_elevation);
        ViewCompat.setElevation(this, elevation);

        // elevation has no visible shadow before Lollipop, so a shadow view is added instead
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            addShadowView(getContext());
        }

        // browse tab is active by default
        selectTab(HOME_TAB_ID);
    }

    @NonNull
    private LinearLayout createTabContainer() {
        Resources resources = getResources();
        int height = resources.getDimensionPixelSize(R.dimen.snap_bottom_navigation_view_height);
        // Full width and a fixed height from resources; FrameLayout.LayoutParams are used because
        // this view is the container's parent.
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);

        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setLayoutParams(rootParams);
        return rootLayout;
    }

    @NonNull
    private View createTabButton(int id, @DrawableRes int imageResId, ColorStateList tintList) {
        // Zero width with weight 1 makes the three buttons split the container's width equally,
        // e.g. a 360 px wide bar gives each button 120 px.
        LinearLayout.LayoutParams imageParams =
            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        ImageButton imageView = new ImageButton(getContext());
        imageView.setLayoutParams(imageParams);

        int[] attrs = new int[]{ R.attr.selectableItemBackground };
        // Resolves the theme's selectableItemBackground to a resource id for touch feedback; index
        // 0 is that single attribute, and an unresolved value yields 0. The TypedArray must be
        // recycled once read.
        TypedArray ta = getContext().obtainStyledAttributes(attrs);
        imageView.setBackgroundResource(ta.getResourceId(0, 0));
        ta.recycle();

        imageView.setImageResource(imageResId);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // uniform internal padding for the icons
        int padding = getResources().getDimensionPixelOffset(R.dimen.snap_bottom_navigation_view_item_padding);
        imageView.setPadding(padding, padding, padding, padding);

        // The drawable is wrapped so that setTintList also works on older platform versions; the
        // wrapped drawable has to be set back on the button for the tint to show.
        Drawable wrappedDrawable = DrawableCompat.wrap(imageView.getDrawable());
        DrawableCompat.setTintList(wrappedDrawable, tintList);
        imageView.setImageDrawable(wrappedDrawable);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click always notifies the listener, even when the tab was already selected.
                selectTab(id);
            }
        });
        tabButtons.put(id, imageView);

        return imageView;
    }

    private void addShadowView(Context context) {
        // Without a gravity the FrameLayout places this thin strip at its top edge, drawn over the
        // tab row because it is added after it.
        View tabShadow = new View(context);
        tabShadow.setBackgroundColor(ContextCompat.getColor(context, R.color.bottom_navigation_view_shadow));
        int shadowHeight = getResources().getDimensionPixelSize(R.dimen.snap_bottom_navigation_view_shadow_height);
        LayoutParams shadowParams = new LayoutParams(LayoutParams.MATCH_PARENT, shadowHeight);
        tabShadow.setLayoutParams(shadowParams);
        addView(tabShadow);
    }

    public void selectTab(int id) {
        selectTab(id, true);
    }

    public void selectTab(int id, boolean notify) {
        // Clearing every button first keeps at most one button selected.
        clearSelection();

        selectedTabId = id;
        // id must be one of the three tab ids; any other value finds no button in the map.
        tabButtons.get(id).setSelected(true);

        if (notify) {
            notifyTabSelected(id);
        }
    }

    private void clearSelection() {
        for (ImageButton b : tabButtons.values()) {
            b.setSelected(false);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    private void notifyTabSelected(int tabId) {
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(tabId);
        }
    }

    public int getSelectedTabId() {
        return selectedTabId;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Only the selected id is stored on top of the parent's saved state.
        return new SavedState(superState, selectedTabId);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        // notify is false so a restore does not reach the listener as a fresh user selection
        // would; the superclass state is restored afterwards from the wrapped parcelable.
        selectTab(savedState.selectedTab, false);
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    static class SavedState extends BaseSavedState {

        int selectedTab;

        SavedState(Parcelable superState, int selectedTab) {
            super(superState);
            this.selectedTab = selectedTab;
        }

        SavedState(Parcel in) {
            super(in);
            selectedTab = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The id must be written after the superclass data and in the same order that the
            // Parcel constructor reads it back.
            out.writeInt(selectedTab);
        }

        /**
         * Parcelable types need this public static CREATOR; it rebuilds the state through the
         * Parcel constructor.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
