/*
 * Hosts three tab stacks of NavBarFragments in R.id.content through a FragNavController and keeps
 * the bottom navigation bar, the action bar up arrow and the notifications setup in step with
 * them. Tab ids from SnapBottomNavigationView are the stack indexes 0 (home), 1 (snap) and 2 (wish
 * list). Child fragments push and clear screens through the FragmentNavigation methods, and every
 * tab or fragment transaction recomputes tab bar visibility and the up arrow. Each tab records the
 * viewing gender it last showed in a TabStateHelper, and a tab's stack is cleared on entry if that
 * gender has changed since.
 */
package com.calvorio.fashion.views.launch_activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.ads.conversiontracking.AdWordsAutomatedUsageReporter;
import com.ncapdevi.fragnav.FragNavController;
import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.TabBarTracker;
import com.calvorio.fashion.data_sources.gcm.GcmRegistrationHelper;
import com.calvorio.fashion.views.home.HomeScreenFragment;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.navigation.SnapBottomNavigationView;
import com.calvorio.fashion.views.snap_tab.SnapTabFragment;
import com.calvorio.fashion.views.ui.SnapBaseActivity;
import com.calvorio.fashion.views.user.NotificationsPromptDialogFragment;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.wishlist.WishListFragment;

public abstract class TabNavigationActivity extends SnapBaseActivity
        implements FragNavController.RootFragmentListener,
        FragNavController.TransactionListener,
        NavBarFragment.FragmentNavigation,
        NotificationsPromptDialogFragment.NotificationsPromptCallbacks {

    /**
     * Filled by ButterKnife.bind in onCreate; it must be bound before the initial tab is selected.
     */
    @BindView(R.id.snap_navigation) SnapBottomNavigationView mSnapBottomNavigationView;

    private FragNavController fragNavController;
    private TabStateHelper tabStateHelper;
    private final UserManager userManager = UserManager.getInstance();
    private final TabBarTracker tabBarTracker = new TabBarTracker();
    /**
     * Passed with the login screen's result; a RESULT_OK for this code runs setupNotifications
     * again.
     */
    public static final int REQUEST_CODE_USER_LOGIN = 1111;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_navigation);
        ButterKnife.bind(this);

        if (savedInstanceState==null){
            // Applied only on a fresh start; on a restore, the FragNavController rebuilds its
            // stacks from the saved bundle instead.
            mSnapBottomNavigationView.selectTab(getIdOfInitiallySelectedTab());
        }
        mSnapBottomNavigationView.setOnTabSelectedListener(
                new SnapBottomNavigationView.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(int itemId) {
                        selectRootTab(itemId);
                        trackTabClicked(itemId);
                    }
                });

        // Three entries, one per root tab, each starting with the current viewing gender so no tab
        // looks changed on its first visit.
        tabStateHelper = new TabStateHelper(3, userManager.getViewingGender());
        fragNavController=createFragNavController(savedInstanceState);
        if (savedInstanceState==null) {
            // Must come after fragNavController is assigned, because switchToTab dereferences it.
            selectRootTab(mSnapBottomNavigationView.getSelectedTabId());
        }
        if (savedInstanceState==null) {
            setupNotifications();
        }
    }

    private void trackTabClicked(int itemId) {

        // The item id doubles as tab index: for example, 1 logs a snap tab click, and any id
        // outside 0 to 2 throws.
        switch (itemId) {
            case 0:
                tabBarTracker.homeTabClicked();
                break;
            case 1:
                tabBarTracker.snapTabClicked();
                break;
            case 2:
                tabBarTracker.meTabClicked();
                break;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Switches to the root tab of the selected item.
     */
    private void selectRootTab(int itemId){

        // Each valid id maps to the stack index of the same number; an unknown id throws rather
        // than being ignored.
        switch (itemId) {
            case 0:
                switchToTab(0);
                break;
            case 1:
                switchToTab(1);
                break;
            case 2:
                switchToTab(2);
                break;
            default:
                throw new IllegalStateException();
        }
    }

    private void switchToTab(int tab) {
        if (fragNavController.getCurrentStackIndex() == tab) {
            // We are already on the tab and want to go back to initial screen --> clearFragmentStack
            fragNavController.clearStack();
        } else {
            // Example: on tab 0, tapping tab 2 switches to stack 2; if stack 2 was last shown for
            // a different viewing gender, its stack is cleared and gender is recorded for it.
            fragNavController.switchTab(tab);
            //If the gender is different to what was shown last time this tab was viewed we clear the stack and update
            // the state
            if (tabStateHelper.isGenderChanged(tab, userManager.getViewingGender())) {
                // The clear is posted, so it runs after switchTab's transaction rather than during
                // it.
                clearFragmentStack();
                tabStateHelper.replaceTabState(tab, userManager.getViewingGender());
            }
        }
    }

    private FragNavController createFragNavController(Bundle savedInstanceState){
        FragNavController controller;

        // Passing savedInstanceState lets the controller restore its stacks when the activity is
        // recreated.
        FragNavController.Builder builder = FragNavController.newBuilder(savedInstanceState,
                getSupportFragmentManager(),
                R.id.content);
        // The count 3 must match getRootFragment's cases and the TabStateHelper size.
        builder.rootFragmentListener(this, 3);
        builder.transactionListener(this);
        controller=  builder.build();
        return controller;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Google adwords retarget tracking
        AdWordsAutomatedUsageReporter.enableAutomatedUsageReporting(getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID");
    }

    @Override
    public void onBackPressed() {

        // Back is resolved in order: active fragments get first refusal, then the current stack is
        // popped, then a non-home root returns to home, and only a home root falls through to the
        // default, which finishes the activity.
        if (allowActiveFragmentsHandleBackPress()){
            //do nothing, some fragment has handled the back press event
        }
        else {

            if (!fragNavController.isRootFragment()){
                popFragmentAndUpdateTabBar();
            }
            else if (!isOnHomeTab()){
                resetToHomeTab();
            }
            else {
                super.onBackPressed();
            }
        }
    }

    /**
     * True if on the first tab
     */
    private boolean isOnHomeTab() {
        return fragNavController.getCurrentStackIndex() == 0;
    }

    private void resetToHomeTab() {

        // The bar is moved to home before the stack switch so that the highlighted tab and the
        // shown stack agree.
        mSnapBottomNavigationView.selectTab(0, false);
        switchToTab(0);
        // Clearing leaves the home stack at its root, so leaving another tab's root by back always
        // lands on the home screen's first page.
        clearFragmentStack();
    }

    /**
     * Called when either the back button or the home button is pressed.
     */
    private void popFragmentAndUpdateTabBar() {

        fragNavController.popFragment();
        updateTabBarVisibility();
    }

    /**
     * Depending on the return value of shouldShowTabBar on the currently active NavBarFragment we show or hide the
     * tab bar.
     */
    private void updateTabBarVisibility() {
        // The current fragment is cast to NavBarFragment, so any fragment placed in a stack must
        // be one or this throws ClassCastException; the null checks let it run before the
        // controller or its first fragment exists.
        if (fragNavController!=null) {
            if (fragNavController.getCurrentFrag()!=null){
                NavBarFragment fragment = (NavBarFragment)fragNavController.getCurrentFrag();
                mSnapBottomNavigationView.setVisibility(fragment.shouldShowTabBar()? View.VISIBLE:View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        boolean handled;
        // The up arrow pops only when the current stack is deeper than its root and the wish list
        // is not the current screen; every other case goes to the default handling.
        if (item.getItemId() == android.R.id.home // back button
                && !fragNavController.isRootFragment() && !isWishListShowing()) {
            popFragmentAndUpdateTabBar();
            handled=true;
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private boolean isWishListShowing(){
        // An instanceof test on a null current fragment gives false, so an empty stack counts as
        // the wish list not showing.
        if (fragNavController!=null && fragNavController.getCurrentFrag() instanceof WishListFragment) {
            return true;
        }
        return false;
    }
    /**
     Call and pass Activity onSaveInstanceState to FragNavController onSaveInstanceState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fragNavController!=null) {
            // Saved into the same bundle that onCreate later passes to newBuilder for restoring.
            fragNavController.onSaveInstanceState(outState);
        }
    }


    @Override
    public Fragment getRootFragment(int i) {

        Fragment rootFragment;
        // Called by the controller with a stack index, for example 1 creates a new
        // SnapTabFragment; there is no root for any index outside 0 to 2.
        switch (i){
            case 0: rootFragment =HomeScreenFragment.newInstance();break;
            case 1: rootFragment = SnapTabFragment.newInstance(); break;
            case 2: rootFragment = WishListFragment.newInstance(); break;
            default:
                throw new IllegalStateException("Unknown index");

        }
        return rootFragment;
    }

    /**
     * The inner NavBarFragments should call this method in the case where it wants to push a new fragment to the
     * stack.
     */
    @Override
    public void pushFragment(Fragment fragment) {

        if (fragNavController!=null) {
            fragNavController.pushFragment(fragment);
        }
        // Runs even when the controller is null, where the visibility update does nothing.
        updateTabBarVisibility();
    }

    /**
     * The inner NavBarFragments should call this method to clear the current stack.
     */
    @Override
    public void clearFragmentStack() {
        // Posting to the content view defers the clear until the UI thread's current work, such as
        // an ongoing transaction, is done; the controller is checked again when the runnable runs.
        findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {

                if (fragNavController != null) {
                        fragNavController.clearStack();
                }
            }
        });
    }
    @Override
    public void onTabTransaction(Fragment fragment, int index) {
        // If we have a backstack, show the back button
        updateActionBarHomeButton();
        updateTabBarVisibility();
    }

    @Override
    public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType transactionType) {
        // If we have a backstack, show the back button
        updateActionBarHomeButton();
        updateTabBarVisibility();
    }
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // Recomputes the up arrow for a toolbar installed after transactions have already
        // happened, since those earlier updates found no action bar.
        updateActionBarHomeButton();

    }

    /**
     * This method controls whether the arrow back button is shown in the action bar or not.
     */
    private void updateActionBarHomeButton() {

        // While the wish list is showing, the up arrow is left in whatever state it already had.
        if (getSupportActionBar() != null && fragNavController != null) {
            if (!isWishListShowing()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(!fragNavController.isRootFragment());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ( (requestCode==REQUEST_CODE_USER_LOGIN) && (resultCode== Activity.RESULT_OK) ) {
            setupNotifications();
        }
    }

    protected abstract int getIdOfInitiallySelectedTab();

    /**
     * Shows the prompt at most once: the flag is saved right after showing it, so later calls,
     * such as after a login, fall through to registration if shouldSetupNotifications allows it.
     */
    public void setupNotifications() {
        UserManager instance = UserManager.getInstance();

        if (instance.shouldNotificationsPromptBeShown()){
            showNotificationPrompt();
            //Set this to true so we don't prompt again
            UserManager.getInstance().setNotificationsPromptShown(true);
        }
        else if (instance.shouldSetupNotifications()){
            registerForPushNotifications();
        }
    }

    private void registerForPushNotifications() {
        // Registration needs Google Play Services and the logged-in user's auth token; without the
        // services, only the missing-services message is shown.
        if (GcmRegistrationHelper.isGooglePlayServicesAvailable(this)) {
            GcmRegistrationHelper.registerUserForPushNotifications(this, UserManager.getInstance().getUser().getAuthToken());
        } else {
            GcmRegistrationHelper.showGooglePlayServicesMissingMessage(this);
        }
    }

    public void showNotificationPrompt() {
        NotificationsPromptDialogFragment dialog = new NotificationsPromptDialogFragment();
        dialog.show(getSupportFragmentManager(), "NOTIFICATIONS_PROMPT_TAG");
    }

    @Override
    public void enableNotifications() {
        UserManager.getInstance().setNotificationsEnabled(true);
        registerForPushNotifications();
    }

    @Override
    public void disableNotifications() {
        UserManager.getInstance().setNotificationsEnabled(false);
    }
}
