/*
 * Activity that inflates activity_wish_list_editor, installs the layout's toolbar as its support
 * action bar and turns on title display. It lists the signed-in user's saved products in a
 * MultiItemSelector; the remove action takes the ticked ones off the wish list and closes. The
 * static getIntent builds an explicit intent for starting it.
 */
package com.calvorio.fashion.views.wishlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.views.ui.SnapBaseActivity;
import com.calvorio.fashion.views.ui.multi_item_selection.MultiItemSelector;
import com.calvorio.fashion.views.ui.multi_item_selection.SelectionAdapter;
import com.calvorio.fashion.views.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class WishListEditor extends SnapBaseActivity
        implements MultiItemSelector.MultiItemSelectorListener<ProductDetail>, DataSourceListener<List<ProductDetail>> {

    private final List<ProductDetail> selected = new ArrayList<>();
    private MultiItemSelector<ProductDetail> selector;
    private WishListProductsDataSource dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list_editor);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This must run before getSupportActionBar below, so that the returned action bar is
        // backed by this toolbar.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);

        ViewGroup container = (ViewGroup) findViewById(R.id.wish_list_editor_container);
        selector = new MultiItemSelector<>(this, getString(R.string.wishlist_empty_message));
        container.addView(selector.onCreateView(getLayoutInflater(), container));
        dataSource = new WishListProductsDataSource();
        dataSource.registerListener(this);
        dataSource.request();
    }

    @Override
    protected void onDestroy() {
        dataSource.deregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onDataAvailable(List<ProductDetail> products) {
        selector.setAdapter(new SelectionAdapter<ProductDetail>(this, new ArrayList<>(products)) {
            @Override
            protected String getItemName(ProductDetail item) {
                return item.getBrand() + " " + item.getName();
            }

            @Override
            protected boolean isItemSelected(ProductDetail item) {
                return selected.contains(item);
            }
        });
    }

    @Override
    public void onDataSourceUnavailable(DataSource.Error error) {
        selector.setAdapter(null);
    }

    @Override
    public boolean isItemSelected(ProductDetail item) {
        return selected.contains(item);
    }

    @Override
    public boolean itemSelected(ProductDetail item) {
        return selected.add(item);
    }

    @Override
    public boolean itemUnselected(ProductDetail item) {
        return selected.remove(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wish_list_editor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.remove_btn) {
            return super.onOptionsItemSelected(item);
        }
        for (ProductDetail product : selected) {
            WishListManager.removeProductFromWishList(UserManager.getInstance().getUser(), product);
        }
        finish();
        return true;
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, WishListEditor.class);
    }
}
