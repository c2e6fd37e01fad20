/*
 * Keeps a SuperTabLayout in step with a ViewPager and draws each tab with a custom view from a
 * TabIconAdapter. updateTabs is the entry point. It clears the tab listener, syncs tab count and
 * selection from the pager, re-attaches a listener that fades tabs on selection changes, then
 * rebuilds every tab view. refreshTabViews reads the adapter field, so it must not run before
 * updateTabs has supplied one. A selected tab is drawn at alpha 1.0 and every other tab at 0.5.
 */
package com.calvorio.fashion.views.product_results.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.ui.SuperTabLayout;

public class CategoryTabsController {
    private final SuperTabLayout tabLayout;
    private final ViewPager viewPager;
    private TabIconAdapter adapter;
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;

    public CategoryTabsController(SuperTabLayout tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * The order matters. The listener is cleared before tabs are repopulated and selected, so that
     * work does not move the pager. The views are rebuilt last, so they replace whatever
     * setupWithPager left on the tabs.
     */
    public void updateTabs(TabIconAdapter adapter) {
        this.adapter = adapter;
        clearTabListener();
        setupWithPager();
        attachTabSelectionListener();
        refreshTabViews();
    }

    public void refreshTabViews(){
        // Loops over the adapter's count, not the tab count. A position with no matching tab gets
        // a view built for it, but the tab null check then skips it.
        for(int tabPosition = 0; tabPosition < adapter.getCount(); tabPosition++){
            TabLayout.Tab tab = tabLayout.getTabAt(tabPosition);
            View customView = adapter.getTabView(tabPosition, tabLayout);

            applySelectedTextColor(customView);

            // Only the pager's current page stays opaque. For example, with current item 2 of 4
            // tabs, tabs 0, 1 and 3 get alpha 0.5.
            if(tabPosition != viewPager.getCurrentItem())
                customView.setAlpha(0.5f);

            if (tab != null) {
                // A custom view already on the tab is expected to have a parent, since getParent
                // is cast and used without a null check.
                View currentCustomView = tab.getCustomView();
                if (currentCustomView != null)
                    ((ViewGroup)currentCustomView.getParent()).removeView(currentCustomView);

                tab.setCustomView(customView);
            }
        }
        // Both calls are needed so the tab strip remeasures and redraws with the swapped custom
        // views.
        tabLayout.invalidate();
        tabLayout.requestLayout();
    }

    public void show(){
        tabLayout.setVisibility(View.VISIBLE);
    }

    public void hide(){
        tabLayout.setVisibility(View.GONE);
    }

    private void clearTabListener(){
        //Clear tab listener in order to prevent firing change events
        //Caused by clearing and repopulating tabs
        tabLayout.setOnTabSelectedListener(null);
    }

    private void attachTabSelectionListener(){
        // The super calls move the ViewPager to the chosen tab, and the overrides add the alpha
        // change on top.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.setAlpha(1.0f);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.setAlpha(0.5f);
                }
            }
        });
    }

    /**
     * The count is compared against the TabIconAdapter, but tabs are rebuilt from the pager's own
     * adapter, so the two are expected to report the same count.
     */
    private void setupWithPager(){
        //Only update the number of tabs if it's changed
        if(tabLayout.getTabCount() != adapter.getCount())
            tabLayout.setTabsFromPagerAdapter(viewPager.getAdapter());

        // Runs while the tab listener is still cleared, so selecting here only marks the tab and
        // does not page the pager.
        selectCurrentTab();

        // The previous page listener is removed before a new one is added, so repeated updateTabs
        // calls keep a single listener.
        if (pageChangeListener != null)
            viewPager.removeOnPageChangeListener(pageChangeListener);
        // This listener moves the tab indicator and selection as the pager is swiped.
        pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(
                pageChangeListener
        );

    }

    private void selectCurrentTab(){
        TabLayout.Tab currentTab = tabLayout.getTabAt(viewPager.getCurrentItem());
        if(currentTab != null){
            currentTab.select();
        }
    }

    /**
     * Titles are found by the R.id.text id and tinted with the indicator colour. A view without
     * that child, or a null view, is left unchanged.
     */
    private void applySelectedTextColor(View customView){
        if(customView != null){
            TextView tabTitle = (TextView) customView.findViewById(R.id.text);
            if(tabTitle != null)
                tabTitle.setTextColor(tabLayout.getSelectedTabIndicatorColor());
        }
    }

}
