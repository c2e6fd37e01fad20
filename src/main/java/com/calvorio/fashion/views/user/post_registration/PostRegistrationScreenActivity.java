/*
 * Chains two screens with startActivityForResult: EditAvatarActivity in registering mode, then
 * BrandSwipeActivity. onActivityResult routes by request code. The selfie result either starts an
 * avatar upload through UserManager's UserUpdater or goes straight to the brand pick. The brand
 * pick's return finishes this screen whatever its result code. An upload that succeeds and one
 * that fails both lead to the brand pick, so a failed upload does not stop the flow.
 */
package com.calvorio.fashion.views.user.post_registration;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.PostRegistrationScreenTracker;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.brands.swipe_to_favourite_screen.BrandSwipeActivity;
import com.calvorio.fashion.views.ui.SnapBaseActivity;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.UserUpdater;
import com.calvorio.fashion.views.user.avatar.EditAvatarActivity;

/**
 * Shown once to a newly registered user: offers to take or pick a profile photo (the register
 * selfie) or to skip. A chosen photo is uploaded as the avatar; when the photo step ends, the brand
 * pick (BrandSwipeActivity) follows for the user's department, and the screen closes when it
 * returns. Skip closes at once. Whatever the outcome, SignInController counts the return from here
 * as a new-user sign-in.
 */
public class PostRegistrationScreenActivity extends SnapBaseActivity {

    /**
     * These codes tell which step has just returned.
     */
    private static final int REQUEST_CODE_SELFIE = 706;
    private static final int REQUEST_CODE_BRAND_PICK = 707;

    private final PostRegistrationScreenTracker tracker = new PostRegistrationScreenTracker();

    public static Intent getIntent(Context context) {
        return new Intent(context, PostRegistrationScreenActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_registration);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setToolbarTitle(getString(R.string.title_post_registration));
        findViewById(R.id.post_registration_select_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.selectClicked();
                // Passing true makes EditAvatarActivity show its Skip button and use the register
                // trackers.
                startActivityForResult(EditAvatarActivity.getIntent(PostRegistrationScreenActivity.this, true),
                        REQUEST_CODE_SELFIE);
            }
        });
        findViewById(R.id.post_registration_skip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.skipClicked();
                // Skip finishes at once, with no result set here.
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELFIE) {
            // A Uri is read only from a RESULT_OK result that has data. A cancel, Back or Skip in
            // EditAvatarActivity gives null and goes straight to the brand pick.
            Uri avatarUri = resultCode == RESULT_OK && data != null
                    ? (Uri) data.getParcelableExtra(EditAvatarActivity.EXTRA_AVATAR_IMAGE_URI) : null;
            if (avatarUri != null) {
                uploadAvatar(avatarUri);
            } else {
                startBrandPick();
            }
        } else if (requestCode == REQUEST_CODE_BRAND_PICK) {
            // The brand pick's result code is ignored: any return ends this screen.
            finish();
        }
    }

    private void startBrandPick() {
        // The gender is read from UserManager when this runs, so the brand pick uses the current
        // user's department.
        startActivityForResult(BrandSwipeActivity.createIntent(this, UserManager.getInstance().getUserGender()),
                REQUEST_CODE_BRAND_PICK);
    }

    private void uploadAvatar(Uri avatarUri) {
        final UserUpdater updater = UserManager.getInstance().getUpdater();
        // The listener is added before updateUserDetails starts the update, so either outcome is
        // heard, and both continue to the brand pick.
        updater.addListener(new UserUpdater.UserUpdaterListener() {
            @Override
            public void onUpdateSuccessful() {
                startBrandPick();
            }

            @Override
            public void onUpdateFailed() {
                startBrandPick();
            }
        });
        User user = UserManager.getInstance().getUser();
        // Name and location are passed on unchanged from the current user, so the avatar is the
        // only new detail sent.
        updater.updateUserDetails(avatarUri, user.getName(), user.getLocation());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page-view tracking runs from onStart to onStop, so time spent in the avatar and brand
        // screens is not counted here.
        tracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        tracker.endTrackingPageView();
    }
}
