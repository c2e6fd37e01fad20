/*
 * Sends profile edits to the server and, on success, stores the returned user through UserManager.
 * updateUserDetails first uploads a new photo when one is given and stores its URL. It then sends
 * the name, the location and the current price-alarm setting. updatePriceAlertStatus resends the
 * stored name and location with a new price-alarm value. A single optional listener hears whether
 * the update succeeded or failed.
 */
package com.calvorio.fashion.views.user;

import android.net.Uri;

import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.user.AvatarUploaderDataSource;
import com.calvorio.fashion.data_sources.user.UserDetailsUpdaterDataSource;

public class UserUpdater {
    private final UserManager userManager;
    private UserUpdaterListener listener;

    UserUpdater(UserManager userManager) {
        this.userManager = userManager;
    }

    private void updateDetails(String name, String location, boolean priceAlarmEnabled) {
        // Reads the user from UserManager at call time, so after an avatar upload the request
        // carries the user holding the new avatar URL.
        final UserDetailsUpdaterDataSource dataSource = new UserDetailsUpdaterDataSource(userManager.getUser(), name, location, priceAlarmEnabled);
        dataSource.registerListener(new DataSourceListener<User>() {
            @Override
            public void onDataAvailable(User user) {
                onUserUpdated(user);
            }

            @Override
            public void onDataSourceUnavailable(DataSource.Error error) {
                notifyUpdateFailed();
            }

            // Stores before notifying, so the listener sees the updated user through UserManager.
            private void onUserUpdated(User user) {
                userManager.updateUser(user);
                notifyUpdateSuccessful();
            }
        });
        dataSource.request();
    }

    private void notifyUpdateSuccessful() {
        if (listener != null) {
            listener.onUpdateSuccessful();
        }
    }

    private void notifyUpdateFailed() {
        if (listener != null) {
            listener.onUpdateFailed();
        }
    }

    /**
     * Requires a signed-in user. With a photo, a failed upload reports failure and no details
     * request is sent.
     */
    public void updateUserDetails(Uri photoUri, final String name, final String location) {
        final User user = userManager.getUser();

        if (photoUri != null) {
            final AvatarUploaderDataSource dataSource = new AvatarUploaderDataSource(user.getAuthToken(), photoUri);
            dataSource.registerListener(new DataSourceListener<String>() {
                @Override
                public void onDataAvailable(String avatarUrl) {
                    onAvatarUploaded(avatarUrl);
                }

                @Override
                public void onDataSourceUnavailable(DataSource.Error error) {
                    notifyUpdateFailed();
                }

                private void onAvatarUploaded(String avatarUrl) {
                    userManager.updateAvatarUrl(avatarUrl);
                    // Uses the price-alarm value captured before the upload; updateAvatarUrl
                    // changes only the avatar.
                    updateDetails(name, location, user.isPriceAlarmEnabled());
                }
            });
            dataSource.request();
        } else {
            updateDetails(name, location, user.isPriceAlarmEnabled());
        }
    }

    public void updatePriceAlertStatus(boolean isPriceAlarmEnabled) {
        final User user = userManager.getUser();
        updateDetails(user.getName(), user.getLocation(), isPriceAlarmEnabled);
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addListener(UserUpdaterListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    public interface UserUpdaterListener {
        void onUpdateSuccessful();

        void onUpdateFailed();
    }
}
