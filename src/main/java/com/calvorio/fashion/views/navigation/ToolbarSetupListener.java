package com.calvorio.fashion.views.navigation;

import android.support.v7.widget.Toolbar;

/**
 * Callback interface for handling customizations of the toolbar.
 */
public interface ToolbarSetupListener {
    /**
     * shouldOverrideTitle tells the implementer whether to replace the toolbar's title.
     */
    void setToolbar(Toolbar toolbar, boolean shouldOverrideTitle);
}
