/*
 * Supplies the tab count and one custom tab view per position.
 */
package com.calvorio.fashion.views.product_results.ui;

import android.view.View;
import android.view.ViewGroup;

public interface TabIconAdapter {
    int getCount();
    View getTabView(int position, ViewGroup parent);
}
