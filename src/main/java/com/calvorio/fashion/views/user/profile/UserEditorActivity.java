/*
 * Sets up the user editor activity by inflating its layout, installing its toolbar as the support
 * action bar and giving it the editor title.
 */
package com.calvorio.fashion.views.user.profile;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.ui.SnapBaseActivity;

public class UserEditorActivity extends SnapBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_editor);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setToolbarTitle(getString(R.string.title_user_editor));
    }
}
