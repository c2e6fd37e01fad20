/*
 * Feeds a view pager with one page per UserFragmentPagerAdapterItem and builds matching tab views
 * for a tab strip. Each item bundles the page's fragment, its page title, its tab label and its
 * icon, and position indexes straight into the list. getTabView inflates a fresh tab from the
 * item's current icon and label each time it runs.
 */
package com.calvorio.fashion.views.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.product_results.ui.TabIconAdapter;

import java.util.List;

public class UserFragmentPagerAdapter extends FragmentPagerAdapter implements TabIconAdapter {
    private final Context context;
    private final List<UserFragmentPagerAdapterItem> items;

    public UserFragmentPagerAdapter(Context context, FragmentManager fragmentManager, List<UserFragmentPagerAdapterItem> items) {
        super(fragmentManager);
        this.context = context;
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment instance rather than a new one; FragmentPagerAdapter calls
        // this only for a page whose fragment is not already in the fragment manager.
        return items.get(position).mFragment;
    }

    @Override
    public View getTabView(int position, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_category, container, false);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageBitmap(items.get(position).getIcon());
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(items.get(position).mTabTitle);
        // Overrides any text colour set by the tab layout.
        text.setTextColor(Color.BLACK);
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).mPageTitle;
    }

    public static class UserFragmentPagerAdapterItem {
        public final Fragment mFragment;
        public final String mPageTitle;
        public final String mTabTitle;
        private Bitmap icon;

        public UserFragmentPagerAdapterItem(Fragment fragment, String pageTitle, String tabTitle, Bitmap icon) {
            mFragment = fragment;
            mPageTitle = pageTitle;
            mTabTitle = tabTitle;
            this.icon = icon;
        }

        public Bitmap getIcon() {
            return icon;
        }

        /**
         * A new icon shows only in tab views built after the call; tabs already inflated keep the
         * old bitmap.
         */
        public void setIcon(Bitmap icon) {
            this.icon = icon;
        }
    }
}
