// Stand-in for FragNav (com.ncapdevi.fragnav.FragNavController), which no registry serves: keeps one
// fragment stack per tab in the support FragmentManager, with the calls TabNavigationActivity makes.
package com.ncapdevi.fragnav;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * One stack of fragments per tab inside one container. Only the top fragment of the current tab is
 * attached; the others stay in the FragmentManager detached, so they keep their state. No tab is
 * shown until the first {@link #switchTab(int)}; a tab's root comes from the
 * {@link RootFragmentListener} the first time the tab is shown.
 */
public class FragNavController {

    public enum TransactionType {
        PUSH,
        POP
    }

    public interface RootFragmentListener {
        Fragment getRootFragment(int index);
    }

    public interface TransactionListener {
        void onTabTransaction(Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }

    private static final String KEY_CURRENT_TAB = "fragnav.currentTab";
    private static final String KEY_TAG_COUNT = "fragnav.tagCount";
    private static final String KEY_STACK = "fragnav.stack.";

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final RootFragmentListener rootFragmentListener;
    private final TransactionListener transactionListener;
    private final List<List<Fragment>> stacks;
    private int currentTab = -1;
    private int tagCount;

    public static Builder newBuilder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
        return new Builder(savedInstanceState, fragmentManager, containerId);
    }

    public static class Builder {
        private final Bundle savedInstanceState;
        private final FragmentManager fragmentManager;
        private final int containerId;
        private RootFragmentListener rootFragmentListener;
        private int numberOfTabs;
        private TransactionListener transactionListener;

        private Builder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            this.savedInstanceState = savedInstanceState;
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        public Builder rootFragmentListener(RootFragmentListener rootFragmentListener, int numberOfTabs) {
            this.rootFragmentListener = rootFragmentListener;
            this.numberOfTabs = numberOfTabs;
            return this;
        }

        public Builder transactionListener(TransactionListener transactionListener) {
            this.transactionListener = transactionListener;
            return this;
        }

        public FragNavController build() {
            return new FragNavController(this);
        }
    }

    private FragNavController(Builder builder) {
        fragmentManager = builder.fragmentManager;
        containerId = builder.containerId;
        rootFragmentListener = builder.rootFragmentListener;
        transactionListener = builder.transactionListener;
        stacks = new ArrayList<>();
        for (int i = 0; i < builder.numberOfTabs; i++) {
            stacks.add(new ArrayList<Fragment>());
        }
        if (builder.savedInstanceState != null) {
            restore(builder.savedInstanceState);
        }
    }

    /** Finds the fragments the FragmentManager restored by the tags saved for each stack. */
    private void restore(Bundle state) {
        if (!state.containsKey(KEY_CURRENT_TAB)) {
            return;
        }
        currentTab = state.getInt(KEY_CURRENT_TAB, -1);
        tagCount = state.getInt(KEY_TAG_COUNT, 0);
        for (int i = 0; i < stacks.size(); i++) {
            ArrayList<String> tags = state.getStringArrayList(KEY_STACK + i);
            if (tags == null) {
                continue;
            }
            for (String tag : tags) {
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    stacks.get(i).add(fragment);
                }
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_TAB, currentTab);
        outState.putInt(KEY_TAG_COUNT, tagCount);
        for (int i = 0; i < stacks.size(); i++) {
            ArrayList<String> tags = new ArrayList<>();
            for (Fragment fragment : stacks.get(i)) {
                tags.add(fragment.getTag());
            }
            outState.putStringArrayList(KEY_STACK + i, tags);
        }
    }

    public int getCurrentStackIndex() {
        return currentTab;
    }

    /** The fragment on top of the current tab's stack, or null before any tab is shown. */
    public Fragment getCurrentFrag() {
        List<Fragment> stack = currentStack();
        return stack == null || stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public boolean isRootFragment() {
        List<Fragment> stack = currentStack();
        return stack == null || stack.size() <= 1;
    }

    /**
     * Switching to the tab that is already shown still detaches and reattaches its top fragment
     * and calls onTabTransaction again, whereas the library does nothing when the index equals the
     * current tab.
     */
    public void switchTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment current = getCurrentFrag();
        if (current != null) {
            transaction.detach(current);
        }
        currentTab = index;
        List<Fragment> stack = stacks.get(index);
        Fragment shown;
        if (stack.isEmpty()) {
            shown = rootFragmentListener.getRootFragment(index);
            add(transaction, stack, shown);
        } else {
            shown = stack.get(stack.size() - 1);
            transaction.attach(shown);
        }
        transaction.commitAllowingStateLoss();
        if (transactionListener != null) {
            transactionListener.onTabTransaction(shown, index);
        }
    }

    public void pushFragment(Fragment fragment) {
        List<Fragment> stack = currentStack();
        if (stack == null || fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment current = getCurrentFrag();
        if (current != null) {
            transaction.detach(current);
        }
        add(transaction, stack, fragment);
        transaction.commitAllowingStateLoss();
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(fragment, TransactionType.PUSH);
        }
    }

    /** Removes the top fragment of the current tab and shows the one below; a root stays. */
    public void popFragment() {
        if (isRootFragment()) {
            return;
        }
        List<Fragment> stack = currentStack();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(stack.remove(stack.size() - 1));
        Fragment shown = stack.get(stack.size() - 1);
        transaction.attach(shown);
        transaction.commitAllowingStateLoss();
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(shown, TransactionType.POP);
        }
    }

    /** Removes every fragment above the current tab's root and shows the root. */
    public void clearStack() {
        List<Fragment> stack = currentStack();
        if (stack == null || stack.size() <= 1) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        while (stack.size() > 1) {
            transaction.remove(stack.remove(stack.size() - 1));
        }
        Fragment root = stack.get(0);
        transaction.attach(root);
        transaction.commitAllowingStateLoss();
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(root, TransactionType.POP);
        }
    }

    private List<Fragment> currentStack() {
        return currentTab < 0 || currentTab >= stacks.size() ? null : stacks.get(currentTab);
    }

    private void add(FragmentTransaction transaction, List<Fragment> stack, Fragment fragment) {
        transaction.add(containerId, fragment, "fragnav" + currentTab + "." + (tagCount++));
        stack.add(fragment);
    }
}
