/*
 * Shows the signed-in user's avatar, name, email, location and price-alarm switch, and leads to
 * editing, favourite brands and logout. bindProfile fills the views from a User and rebuilds the
 * PriceAlarmToggle. It runs when the view is created, when UserManager reports an updated user,
 * and when an update fails, which resets the switch to the held user's value. A network receiver
 * keeps the connected flag current, and the switch is enabled only while connected. The
 * UserManager listener, network receiver and updater listener are attached in onResume and
 * detached in onPause.
 */
package com.calvorio.fashion.views.user.profile;

import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.UserProfileTracking;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.NetworkStateReceiver;
import com.calvorio.fashion.views.brands.brands_list_screen.BrandsFragment;
import com.calvorio.fashion.views.launch_activities.TabNavigationActivity;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.UserNotifier;
import com.calvorio.fashion.views.user.UserUpdater;
import com.squareup.picasso.Picasso;

public class UserProfileFragment extends NavBarFragment implements UserManager.UserManagerListener {
    /**
     * Replaced on each bindProfile call; refreshConnectionState acts on the latest one.
     */
    private PriceAlarmToggle alarmToggle;

    /**
     * Seeded from the receiver in onCreate and updated by its callbacks; bindProfile applies it to
     * each new toggle.
     */
    private boolean connected;
    private NetworkStateReceiver networkReceiver;

    private UserUpdater userUpdater;
    private UserUpdater.UserUpdaterListener updaterListener;

    private UserProfileTracking tracking = new UserProfileTracking();

    public static Fragment newInstance() {
        return new UserProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        this.networkReceiver = new NetworkStateReceiver(getContext(), new NetworkStateReceiver.NetworkStateReceiverListener() {
            @Override
            public void networkAvailable() {
                connected = true;
                refreshConnectionState();
            }

            @Override
            public void networkUnavailable() {
                connected = false;
                refreshConnectionState();
            }
        });
        this.connected = networkReceiver.isConnected();

        this.userUpdater = UserManager.getInstance().getUpdater();
        this.updaterListener = new UserUpdater.UserUpdaterListener() {

            // Kept so a second failure cancels the earlier toast instead of queuing another behind
            // it.
            Toast toast;

            @Override
            public void onUpdateSuccessful() {
                // No UI to update.
            }

            @Override
            public void onUpdateFailed() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(getContext(), getString(R.string.error_update_user), Toast.LENGTH_LONG);
                toast.show();
                // Rebinding from the user UserManager holds puts the switch back to that user's
                // stored value.
                bindProfile(UserProfileFragment.this.getView(), UserManager.getInstance().getUser());
            }
        };
    }

    private void refreshConnectionState() {
        // The menu is rebuilt for the new connection state, and the switch follows the connected
        // flag.
        getActivity().supportInvalidateOptionsMenu();
        alarmToggle.setEnabled(connected);
    }

    @Override
    public String getScreenName() {
        return getString(R.string.title_user_profile);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // The bind below uses the user UserManager holds right now; a user delivered later through
        // onUserUpdated while resumed rebinds the views.
        UserManager.getInstance().reloadUser();
        bindProfile(view, UserManager.getInstance().getUser());
        setToolbarTitle(getScreenName());
        return view;
    }

    private void bindProfile(View view, User user) {
        bindAvatar(view, user);
        bindName(view, user);
        bindEmail(view, user);
        bindLocation(view, user);
        bindLogoutButton(view);
        bindFavouritesButton(view);

        // A new wrapper is built on each bind, and it sets the switch silently, so rebinding sends
        // no price-alert update.
        alarmToggle = new PriceAlarmToggle((SwitchCompat) view.findViewById(R.id.price_alert_switch),
                user.isPriceAlarmEnabled(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        onPriceAlertToggled(isChecked);
                    }
                });
        alarmToggle.setEnabled(connected);
    }

    /**
     * Each toggle is tracked and sent to the updater; turning it on may also prompt for
     * notification setup.
     */
    private void onPriceAlertToggled(boolean enable) {
        tracking.priceAlertChanged(enable);
        userUpdater.updatePriceAlertStatus(enable);
        if (enable) {
            promptNotificationsIfNeeded();
        }
    }

    private void promptNotificationsIfNeeded() {
        UserManager userManager = UserManager.getInstance();
        // The prompt shows only for a logged-in user whose notifications haven't been set up; the
        // host activity is cast to TabNavigationActivity to show it.
        if (userManager.isUserLoggedIn() && !userManager.haveNotificationsBeenSetup()) {
            ((TabNavigationActivity) getActivity()).showNotificationPrompt();
        }
    }

    private void bindFavouritesButton(View view) {
        View button = view.findViewById(R.id.favourite_brands_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFavouriteBrands();
            }
        });
    }

    private void openFavouriteBrands() {
        tracking.brandsClicked();
        pushFragment(BrandsFragment.newInstance());
    }

    private void bindLogoutButton(View view) {
        TextView logoutBtn = (TextView) view.findViewById(R.id.logout_btn);
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        // ORs the underline flag into the existing paint flags, keeping the others.
        logoutBtn.setPaintFlags(logoutBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Logs out the user, shows the logout message and clears the fragment stack.
     */
    private void logout() {
        tracking.logoutClicked();
        UserManager.getInstance().signOutUser();
        UserNotifier.showLogoutMessage(getContext());
        clearFragmentStack();
    }

    private void bindName(View view, User user) {
        TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
        nameTv.setText(user.getName());
    }

    private void bindEmail(View parent, User user) {
        String email = user.getEmail();
        TextView emailTV = (TextView) parent.findViewById(R.id.email_tv);
        emailTV.setText(email);
    }

    private void bindLocation(View view, User user) {
        TextView locationTv = (TextView) view.findViewById(R.id.location_tv);
        locationTv.setText(user.getLocation());
    }

    private ImageView bindAvatar(View view, User user) {
        ImageView avatarIcon = (ImageView) view.findViewById(R.id.user_icon_iv);
        // Cropped to fill the view, with the placeholder shown until the image loads.
        Picasso.with(getContext())
                .load(user.getAvatarUrl())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .into(avatarIcon);
        return avatarIcon;
    }

    @Override
    public void onDestroy() {
        UserManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_user_profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.edit_toggle) {
            onEditClicked();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void onEditClicked() {
        tracking.editClicked();
        openEditProfile();
    }

    private void openEditProfile() {
        pushFragment(EditProfileFragment.newInstance());
    }

    @Override
    public void onUserUpdated(User user) {
        // An update can arrive when the view is gone, so binding is skipped without one.
        if (getView() != null) {
            bindProfile(getView(), user);
        }
    }

    @Override
    public void onUserLoggedIn(User user) {
        // No UI to update.
    }

    @Override
    public void onUserLoggedOut() {
        // No UI to update.
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three registrations are undone in onPause, so user updates, network changes and
        // update failures reach only a resumed screen.
        UserManager.getInstance().addListener(this);
        getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        userUpdater.addListener(updaterListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        UserManager.getInstance().removeListener(this);
        getActivity().unregisterReceiver(networkReceiver);
        userUpdater.removeListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page-view tracking runs from onStart to onStop.
        tracking.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        tracking.endTrackingPageView();
    }
}
