/*
 * The activity reads its registering flag once at creation. The flag decides which tracker records
 * clicks and page views, and whether Skip is shown. The capture and gallery buttons each start
 * another app for a result, with their own request code. onActivityResult writes the returned
 * image to avatar.jpg in the cache directory, sets RESULT_OK with the file's Uri, and finishes. If
 * the user cancels, the result has no data, the request code is unknown or saving fails, the
 * screen stays open with no result set. Back, the toolbar arrow and Skip finish without a result,
 * so the caller gets RESULT_CANCELED.
 */
package com.calvorio.fashion.views.user.avatar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.EditSelfieCaptureTracker;
import com.calvorio.fashion.analytics.RegisterSelfieTracker;
import com.calvorio.fashion.utils.ErrorHandler;
import com.calvorio.fashion.views.ui.SnapBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a new profile photo, a selfie from the camera or an image from the gallery, copies it to a
 * file of the app's and returns that file's Uri in EXTRA_AVATAR_IMAGE_URI with RESULT_OK. During
 * registration (the register selfie) it also offers to skip.
 */
public class EditAvatarActivity extends SnapBaseActivity {

    /**
     * The caller reads the saved file's Uri under this key.
     */
    public static final String EXTRA_AVATAR_IMAGE_URI = "extra_avatar_image_uri";
    private static final String EXTRA_REGISTERING = "extra_registering";
    /**
     * These codes tell the camera result from the gallery result in onActivityResult.
     */
    private static final int REQUEST_CODE_CAPTURE = 801;
    private static final int REQUEST_CODE_GALLERY = 802;

    /**
     * Set only in onCreate. The extra defaults to false, so an intent built without
     * getIntent(context, boolean) runs the edit flow.
     */
    private boolean registering;
    private final EditSelfieCaptureTracker editTracker = new EditSelfieCaptureTracker();
    private final RegisterSelfieTracker registerTracker = new RegisterSelfieTracker();

    public static Intent getIntent(Context context, boolean registering) {
        return new Intent(context, EditAvatarActivity.class).putExtra(EXTRA_REGISTERING, registering);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_avatar);
        registering = getIntent().getBooleanExtra(EXTRA_REGISTERING, false);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        showActionBarBackButton();
        setToolbarTitle(getString(R.string.title_edit_avatar));

        findViewById(R.id.edit_avatar_capture_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registering) registerTracker.captureClicked();
                else editTracker.captureClicked();
                startForImage(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAPTURE);
            }
        });
        findViewById(R.id.edit_avatar_gallery_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registering) registerTracker.galleryClicked();
                else editTracker.galleryClicked();
                startForImage(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_GALLERY);
            }
        });
        View skipButton = findViewById(R.id.edit_avatar_skip_btn);
        // Skip is visible only while registering, which is why its listener can always use
        // registerTracker.
        skipButton.setVisibility(registering ? View.VISIBLE : View.GONE);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerTracker.skipClicked();
                // Finishing without setResult hands the caller RESULT_CANCELED.
                finish();
            }
        });
    }

    private void startForImage(Intent intent, int requestCode) {
        // resolveActivity returns null when no installed app handles the intent. Starting the
        // intent anyway would throw ActivityNotFoundException, so a toast is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        } else {
            ErrorHandler.showImageLoadErrorToast(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no intent, returns early and leaves this screen open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // Both sources write the same file, so each new photo overwrites the previous
            // avatar.jpg, and the returned Uri always names this file.
            File file = new File(getCacheDir(), "avatar.jpg");
            if (requestCode == REQUEST_CODE_CAPTURE) {
                // Without an output file the camera hands back its picture in the "data" extra.
                Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                OutputStream out = new FileOutputStream(file);
                try {
                    // The camera bitmap is re-encoded as JPEG at quality 90 out of 100. A camera
                    // started without an output file returns only a small bitmap.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
            } else if (requestCode == REQUEST_CODE_GALLERY) {
                // The gallery image is streamed byte for byte from its content Uri, with no
                // re-encoding.
                copy(getContentResolver().openInputStream(data.getData()), file);
            } else {
                // An unknown request code leaves without setting a result.
                return;
            }
            // The result is set only after the file is fully written. An IOException in either
            // branch skips this step and shows a toast instead.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_AVATAR_IMAGE_URI, Uri.fromFile(file)));
            finish();
        } catch (IOException e) {
            ErrorHandler.showImageSaveErrorToast(this);
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1 at the end of the stream. Both streams are
     * closed in finally even when a read or write fails, and the IOException is passed up to
     * onActivityResult.
     */
    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow finishes with no result, just as the Back key does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and end use the same tracker, because registering does not change after onCreate.
        if (registering) registerTracker.startTrackingPageView();
        else editTracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (registering) registerTracker.endTrackingPageView();
        else editTracker.endTrackingPageView();
    }
}
