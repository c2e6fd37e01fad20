/*
 * Holds the shortcut items for the home screen's shortcuts section; the list is stored as passed
 * in.
 */
package com.calvorio.fashion.views.home.section_models;

import com.calvorio.fashion.views.browse.ShortcutItem;

import java.util.List;

public class ShortcutsSection {
    public final List<ShortcutItem> mShortcutItems;

    public ShortcutsSection(List<ShortcutItem> items) {
        mShortcutItems = items;
    }
}
