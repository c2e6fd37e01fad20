/*
 * Keeps the set of view ids whose pixels must be kept out of captures, and answers whether a view,
 * or any of its ancestors, carries one of those ids. A view without an id is given a generated one
 * before it is added.
 */
package com.lanviza.capture;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.lanviza.LogTags;
import com.lanviza.privacy.views.ViewFilter;
import com.lanviza.viewtrack.ViewUtils;

import java.util.HashSet;
import java.util.Set;

public class HiddenViews implements ViewFilter {
    private Set hiddenIds = new HashSet();

    public boolean hasNoHiddenViews() {
        return this.hiddenIds.isEmpty();
    }

    @Override
    public boolean isHidden(View v) {
        // Matching is by id alone, so every view sharing a hidden id counts as hidden.
        return this.hiddenIds.contains(Integer.valueOf(v.getId()));
    }

    /**
     * Touches on a hidden view or anywhere inside one are not recorded.
     */
    @Override
    public boolean isTouchIgnored(View v) {
        return isHiddenOrChildHidden(v);
    }

    public boolean isHiddenOrChildHidden(View v) {
        if (this.hiddenIds.contains(Integer.valueOf(v.getId()))) {
            return true;
        }
        // Walk up the parents, stopping if the hierarchy loops
        Set ancestors = new HashSet(16);
        ViewParent parent = v.getParent();
        while (parent != null) {
            ancestors.add(parent);
            if ((parent instanceof View) && this.hiddenIds.contains(Integer.valueOf(((View) parent).getId()))) {
                return true;
            }
            parent = parent.getParent();
            // This check runs after each step up: reaching an already seen parent again ends the
            // walk with false instead of looping forever.
            if (ancestors.contains(parent)) {
                return false;
            }
        }
        return false;
    }

    public void hide(View view) {
        if (view == null) {
            Log.d(LogTags.TAG, "View is null. Cannot hide null views.");
            return;
        }
        // A view with no id (View.NO_ID, -1) gets a generated one so that it can be tracked in the
        // set.
        if (view.getId() == -1) {
            view.setId(ViewUtils.nextId());
        }
        addHiddenId(Integer.valueOf(view.getId()));
    }

    public void addHiddenId(Integer id) {
        this.hiddenIds.add(id);
    }

    /**
     * Returns the live set rather than a copy, so callers also see ids added later.
     */
    public Set getHiddenIds() {
        return this.hiddenIds;
    }
}
