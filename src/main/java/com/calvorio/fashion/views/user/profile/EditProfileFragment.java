/*
 * Lets the signed-in user change name, location and avatar, and sends the changes through the
 * shared UserUpdater. onCreateView wraps the two text views in EditableProfileText objects and
 * joins them in a FormValidator. The validator's status callback stores formValid and invalidates
 * the options menu, so onPrepareOptionsMenu shows save only for a valid form that differs from the
 * stored user. The avatar is picked in EditAvatarActivity, and its returned Uri is kept in
 * newAvatarUri across recreation. Saving records analytics and calls updateUserDetails; the
 * updater listener, attached only between onResume and onPause, pops the screen on success or
 * shows a toast on failure.
 */
package com.calvorio.fashion.views.user.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.UserProfileEditTracker;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.CameraUtils;
import com.calvorio.fashion.utils.GeneralUtils;
import com.calvorio.fashion.utils.NetworkStateReceiver;
import com.calvorio.fashion.utils.validation.FieldValidator;
import com.calvorio.fashion.utils.validation.FormValidator;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.UserUpdater;
import com.calvorio.fashion.views.user.avatar.EditAvatarActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class EditProfileFragment extends NavBarFragment {

    /**
     * Request code given to startActivityForResult; onActivityResult acts only on a result
     * carrying this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_EDIT_AVATAR = 7777;
    /**
     * Bundle key under which onSaveInstanceState stores newAvatarUri and onCreate reads it back.
     */
    private static final String EXTRA_NEW_AVATAR_URI = "extra_new_avatar_uri";

    /**
     * Starts true in onCreate and is overwritten by each FormValidator status callback; together
     * with the change checks it decides whether save is shown.
     */
    private boolean formValid;
    private ImageView avatarView;
    private EditableProfileText nameText, locationText;

    /**
     * Uri of an avatar picked in the editor but not yet saved; null means no new avatar, which is
     * exactly what hasNewAvatar tests.
     */
    private Uri newAvatarUri;

    private UserProfileEditTracker editTracker = new UserProfileEditTracker();
    private NetworkStateReceiver networkReceiver;

    private UserUpdater userUpdater;
    private UserUpdater.UserUpdaterListener updaterListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Restores an avatar picked before the fragment was recreated, so the unsaved choice and
        // the save item survive; on a fresh start it is null.
        newAvatarUri = savedInstanceState != null ? (Uri) savedInstanceState.getParcelable(EXTRA_NEW_AVATAR_URI) : null;
        formValid = true;
        networkReceiver = new NetworkStateReceiver(getContext(), new NetworkStateReceiver.NetworkStateReceiverListener() {
            @Override
            public void networkAvailable() {
            }

            @Override
            public void networkUnavailable() {
            }
        });

        // Shared updater from UserManager; the listener built below is attached to it in onResume
        // and detached in onPause.
        this.userUpdater = UserManager.getInstance().getUpdater();
        this.updaterListener = new UserUpdater.UserUpdaterListener() {
            @Override
            public void onUpdateSuccessful() {
                // The pop is skipped when the fragment has no activity at the moment the result
                // arrives.
                if (getActivity() != null) {
                    //Pop Fragment from stack.
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onUpdateFailed() {
                Toast.makeText(getContext(), getString(R.string.error_update_user), Toast.LENGTH_LONG).show();
            }
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        setToolbarTitle(getScreenName());
        // The fields start from the user UserManager holds, the same user hasProfileChanges later
        // compares against.
        User user = UserManager.getInstance().getUser();
        avatarView = setupAvatarView(view, user);
        // The final true makes EditableProfileText trim text before validating it; the text shown
        // in the view keeps its spaces.
        nameText = new EditableProfileText((TextView) view.findViewById(R.id.user_name_tv),
                user.getName(),
                FieldValidator.getNameValidator(),
                getString(R.string.name_input_error_format, 64),
                true);
        locationText = new EditableProfileText((TextView) view.findViewById(R.id.user_location_tv),
                user.getLocation(),
                FieldValidator.getLocationValidator(),
                getString(R.string.location_input_error_format,
                        100),
                true);
        FormValidator validator = new FormValidator();
        validator.add(nameText);
        validator.add(locationText);
        // Each field reports to the FormValidator, which reports the combined status here; storing
        // it and invalidating the menu lets onPrepareOptionsMenu show or hide save.
        validator.addOnStatusChangedListener(
                new FieldValidator.OnValidationStatusChangedListener() {
                    @Override
                    public void onFieldChanged(boolean valid) {
                        formValid = valid;
                        refreshOptionsMenu();
                    }
                });
        // Invalidates once after the fields are built, so the save item reflects their starting
        // state.
        refreshOptionsMenu();
        return view;
    }

    @Override
    public String getScreenName() {
        return getString(R.string.title_user_editor);
    }

    private ImageView setupAvatarView(View parent, User user) {
        ImageView avatarIcon = (ImageView) parent.findViewById(R.id.user_icon_iv);
        avatarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickAvatar();
            }
        });

        // A newly picked avatar takes priority over the stored avatar URL. NO_CACHE skips
        // Picasso's memory cache, so an image rewritten under the same Uri is read again. With
        // neither, the placeholder from the layout stays.
        if (hasNewAvatar()) {
            Picasso.with(getContext())
                    .load(newAvatarUri)
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.avatar_placeholder)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(avatarIcon);
        } else if (user.hasAvatar()) {
            Picasso.with(getContext())
                    .load(user.getAvatarUrl())
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.avatar_placeholder)
                    .into(avatarIcon);
        }
        return avatarIcon;
    }

    private void pickAvatar() {
        // Opens the avatar editor only on devices with camera hardware; otherwise it shows an
        // alert and starts nothing.
        if (CameraUtils.checkForCameraHardware(getContext())) {
            startAvatarEditor();
        } else {
            CameraUtils.getNoCameraHardwareAlert(getContext()).show();
        }
    }

    private void startAvatarEditor() {
        Intent editorIntent = new Intent(getContext(), EditAvatarActivity.class);
        startActivityForResult(editorIntent, REQUEST_CODE_EDIT_AVATAR);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.save_changes);
        if (item != null) {
            // Save is visible only when the form is valid and there is something to send. Example:
            // a valid edited name gives true && (true || false), so it is shown; a field failing
            // its validator makes formValid false and hides it, even with changes.
            item.setVisible(formValid && (hasProfileChanges() || hasNewAvatar()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_changes) {
            saveChanges();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Records the click, sends the update, then asks for the save item's visibility to be
     * recomputed.
     */
    private void saveChanges() {
        editTracker.saveClicked();
        updateProfile();
        refreshOptionsMenu();
    }

    private void refreshOptionsMenu() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    private void updateProfile() {
        User user = UserManager.getInstance().getUser();
        // Each changed part is reported to analytics on its own before the single update call.
        if (isNameChanged(user)) {
            editTracker.nameUpdated();
        }
        if (isLocationChanged(user)) {
            editTracker.locationUpdated();
        }
        if (hasNewAvatar()) {
            editTracker.avatarUpdated();
        }
        // we have differences between saved user and stored user
        if (hasNewAvatar() || hasProfileChanges()) {
            // Sends the validators' values for both fields even if only one changed, plus
            // newAvatarUri, which is null when no avatar was picked.
            userUpdater.updateUserDetails(newAvatarUri, nameText.getVaildatedText(), locationText.getVaildatedText());
        }
    }

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    /**
     * Compares the raw on-screen text, not the trimmed validator value, with the user UserManager
     * currently holds.
     */
    private boolean hasProfileChanges() {
        User user = UserManager.getInstance().getUser();
        return isNameChanged(user) || isLocationChanged(user);
    }

    private boolean isNameChanged(User user) {
        // equals with a null stored name returns false, so a null name counts as changed.
        return !nameText.getText().equals(user.getName());
    }

    /**
     * An empty field matches a null stored location; otherwise the texts are compared. Example: ""
     * vs null gives (false || false), so unchanged; "Rome" vs null gives true && true, so changed;
     * "" vs "Rome" gives true && true, so changed.
     */
    private boolean isLocationChanged(User user) {
        String loc = locationText.getText();
        String loc2 = user.getLocation();
        return (!loc.isEmpty() || (loc2 != null)) && !loc.equals(loc2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver and updater listener are paired with the calls in onPause, so update
        // results reach this screen only while it is resumed.
        if (getActivity() != null) {
            getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        userUpdater.addListener(updaterListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
        userUpdater.removeListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page-view tracking runs from onStart to onStop.
        editTracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        editTracker.endTrackingPageView();
        // Hides any soft keyboard left open by the text fields once the screen stops.
        GeneralUtils.hideSoftKeyboard(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor (any result but RESULT_OK) leaves the earlier newAvatarUri in place.
        if (requestCode == REQUEST_CODE_EDIT_AVATAR && resultCode == Activity.RESULT_OK) {
            // The editor returns its image Uri under this extra key; it becomes the pending avatar
            // and makes hasNewAvatar true.
            newAvatarUri = (Uri) data.getParcelableExtra("extra_avatar_image_uri");
            Picasso.with(getContext())
                    .load(newAvatarUri)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(avatarView);
            // Invalidating lets onPrepareOptionsMenu show save now that an avatar is pending.
            refreshOptionsMenu();
        }
    }

    private boolean hasNewAvatar() {
        return newAvatarUri != null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the pending avatar Uri is stored, possibly null; onCreate reads it back.
        outState.putParcelable(EXTRA_NEW_AVATAR_URI, newAvatarUri);
    }

    public static Fragment newInstance() {
        return new EditProfileFragment();
    }
}
