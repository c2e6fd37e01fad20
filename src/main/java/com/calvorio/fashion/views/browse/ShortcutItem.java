/*
 * A shortcut tile with a display name, a remote image URL and a launch action supplied by
 * subclasses, ordered by an integer sort priority.
 */
package com.calvorio.fashion.views.browse;

import android.support.annotation.NonNull;

public abstract class ShortcutItem implements Comparable<ShortcutItem> {
    public final String mName;
    public final String mRemoteImageUrl;
    private final int sortPriority;

    public ShortcutItem(String name, String imageUrl, int sortPriority) {
        mName = name;
        mRemoteImageUrl = imageUrl;
        this.sortPriority = sortPriority;
    }

    public abstract void launchShortcut();

    @Override
    public int compareTo(@NonNull ShortcutItem shortcutItem) {
        // Orders by priority alone, lowest first. Priorities 1 and 3 give -1, so the item with
        // priority 1 sorts ahead. Equal priorities give 0 whatever the names are.
        return compareValues(this.sortPriority, shortcutItem.sortPriority);
    }

    private static int compareValues(int a, int b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }
}
