/*
 * Copies the presenter's mSelectedStatus into and out of a Bundle through Icepick's helper, under
 * a key prefix specific to this class. On save the superclass writes first; on restore the field
 * is set first.
 */
package com.calvorio.fashion.views.filter;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class FilterPresenter$$Icepick<T extends FilterPresenter> extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final Injector.Helper H = new Injector.Helper("com.calvorio.fashion.views.filter.FilterPresenter$$Icepick.", BUNDLERS);
    @Override public void restore(T target, Bundle state) {
        // A null bundle means nothing was saved, so the field keeps its current value.
        if (state == null) {
            return;
        }
        target.mSelectedStatus = H.getInt(state, "mSelectedStatus");
        super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        H.putInt(state, "mSelectedStatus", target.mSelectedStatus);
    }

}
