/*
 * Lets an activity hand its support Toolbar to code that configures it.
 */
package com.calvorio.fashion.views.ui;

import android.support.v7.widget.Toolbar;

public interface ConfigurableToolbarActivity {
	Toolbar getToolbar();
}
