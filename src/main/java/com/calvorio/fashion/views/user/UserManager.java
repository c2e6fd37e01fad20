/*
 * Keeps a single static instance that owns the signed-in user, holding it in memory and in
 * UserRepository, with null meaning signed out. initialise must run before getInstance, and later
 * initialise calls are ignored. Login, update and sign-out store the user, tell
 * UserManagerListener instances, and have AuthTokenRevokerManager retry pending token revocations.
 * Notification flags pass through to NotificationPreferences, and the viewing gender is stored in
 * the repository with its own listener set.
 */
package com.calvorio.fashion.views.user;

import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.DataSourceUtils;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.user.UserDetailsDataSource;

import java.util.HashSet;
import java.util.Set;

public class UserManager {
    private static UserManager instance;
    private final UserRepository repository;
    private final NotificationPreferences notificationPreferences;
    private AuthTokenRevokerManager tokenRevokerManager;
    private User user;

    private Set<UserManagerListener> userManagerListeners = new HashSet<>();
    private Set<OnViewingGenderChangedListener> viewingGenderListeners = new HashSet<>();

    public static void initialise(UserRepository repository, NotificationPreferences notificationPreferences, AuthTokenRevokerManager authTokenRevokerManager) {
        if (instance == null) {
            instance = new UserManager(repository, notificationPreferences, authTokenRevokerManager);
        }
    }

    public static UserManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("The User Manager must first be initialised");
        }
        return instance;
    }

    /**
     * Pending revocations are retried first; then the stored user is loaded and, if present,
     * refreshed from the server in the background.
     */
    public UserManager(UserRepository repository, NotificationPreferences notificationPreferences, AuthTokenRevokerManager tokenRevokerManager) {
        this.tokenRevokerManager = tokenRevokerManager;
        this.tokenRevokerManager.update();
        this.repository = repository;
        this.notificationPreferences = notificationPreferences;
        this.user = this.repository.loadUser();
        reloadUser();
        notifyUserStateChanged();
    }

    public User getUser() {
        return user;
    }

    public void reloadUser() {
        if (isUserLoggedIn()) {
            final UserDetailsDataSource dataSource = new UserDetailsDataSource(user);
            // The listener deregisters itself after one answer, success or failure.
            dataSource.registerListener(new DataSourceListener<User>() {
                @Override
                public void onDataAvailable(User remoteUser) {
                    onUserLoaded(remoteUser);
                }

                @Override
                public void onDataSourceUnavailable(DataSource.Error error) {
                    dataSource.deregisterListener(this);
                }

                private void onUserLoaded(User remoteUser) {
                    // The user may have signed out while the request ran; updateUser would then
                    // throw IllegalStateException, so the result is dropped.
                    if (isUserLoggedIn()) {
                        updateUser(remoteUser);
                    }
                    dataSource.deregisterListener(this);
                }
            });
            dataSource.request();
        }
    }

    /**
     * Builds a copy of the current user with the new avatar URL and passes it through updateUser,
     * so listeners and storage both see it; does nothing when signed out.
     */
    void updateAvatarUrl(String avatarUrl) {
        if (user != null) {
            User updatedUser = new User.Builder(user)
                    .avatarUrl(avatarUrl)
                    .build();
            updateUser(updatedUser);
        }
    }

    /**
     * Fires onUserLoggedIn rather than onUserUpdated, then retries pending revocations.
     */
    public void loginUser(User user) {
        if (user == null) {
            throw new IllegalArgumentException("User should not be null");
        }
        storeUser(user);
        notifyUserLoggedIn();
        tokenRevokerManager.update();
    }

    /**
     * Requires a user already signed in; passing null is how signOutUser clears the user, and
     * listeners then get onUserLoggedOut.
     */
    public void updateUser(User user) {
        if (!isUserLoggedIn()) {
            throw new IllegalStateException("User is not logged in");
        }
        storeUser(user);
        notifyUserStateChanged();
        tokenRevokerManager.update();
    }

    private void storeUser(User user) {
        this.user = user;
        repository.saveUser(user);
    }

    private void notifyUserLoggedIn() {
        if (user == null) {
            throw new IllegalStateException("User is not logged in");
        }
        for (UserManagerListener listener : userManagerListeners) {
            listener.onUserLoggedIn(user);
        }
    }

    /**
     * True only when the user has switched notifications on and the token has not yet reached the
     * server. Example: enabled true and setup false gives true; after setNotificationsSetup(true)
     * it gives false.
     */
    public boolean shouldSetupNotifications() {
        return areNotificationsEnabled() && !haveNotificationsBeenSetup();
    }

    /**
     * Prompts only signed-in users whose notifications are off and who have not seen the prompt.
     */
    public boolean shouldNotificationsPromptBeShown() {
        return isUserLoggedIn() && !areNotificationsEnabled() && !hasNotificationsPromptBeenShown();
    }

    /**
     * Order matters: the auth token is read and queued for revocation while user is still set, and
     * updateUser(null) runs while a user is still signed in, which it requires. The three flag
     * resets let the next user be prompted and set up afresh.
     */
    public void signOutUser() {
        if (isUserLoggedIn()) {
            tokenRevokerManager.addTokenAndRevoke(user.getAuthToken());
            setNotificationsEnabled(false);
            setNotificationsPromptShown(false);
            setNotificationsSetup(false);
            updateUser(null);
            DataSourceUtils.invalidateDataSourceCaches();
        }
    }

    public boolean isUserLoggedIn() {
        return user != null;
    }

    public User.Gender getViewingGender() {
        return repository.loadViewingGender();
    }

    public void addOnViewingGenderChangedListener(OnViewingGenderChangedListener listener) {
        viewingGenderListeners.add(listener);
    }

    public void removeOnViewingGenderChangedListener(OnViewingGenderChangedListener listener) {
        viewingGenderListeners.remove(listener);
    }

    private void notifyViewingGenderChanged(User.Gender gender) {
        for (OnViewingGenderChangedListener listener : viewingGenderListeners) {
            listener.onViewingGenderChanged(gender);
        }
    }

    /**
     * Saves first, so listeners that call getViewingGender read the new value.
     */
    public void setViewingGender(User.Gender gender) {
        repository.saveViewingGender(gender);
        notifyViewingGenderChanged(gender);
    }

    public boolean hasNotificationsPromptBeenShown() {
        return notificationPreferences.hasNotificationsDialogShown();
    }

    public void setNotificationsPromptShown(boolean shown) {
        notificationPreferences.setNotificationsDialogShown(shown);
    }

    public boolean areNotificationsEnabled() {
        return notificationPreferences.areNotificationsEnabled();
    }

    public void setNotificationsEnabled(boolean enabled) {
        notificationPreferences.setNotificationsEnabled(enabled);
    }

    public boolean haveNotificationsBeenSetup() {
        return notificationPreferences.haveTokenSentToServer();
    }

    public void setNotificationsSetup(boolean sentToServer) {
        notificationPreferences.setTokenSentToServer(sentToServer);
    }

    public boolean hasMissingGooglePlayMsgShown() {
        return notificationPreferences.hasMissingGooglePlayMsgShown();
    }

    public void setMissingGooglePlayMsgShown(boolean shown) {
        notificationPreferences.setMissingGooglePlayMsgShown(shown);
    }

    /**
     * Prefers the gender on the user's profile and falls back to the stored viewing gender when
     * the profile has none; requires a signed-in user.
     */
    public User.Gender getUserGender() {
        User.Gender genderToReturn;
        User.Gender userGender = getUser().getGender();
        if (userGender == null) {
            genderToReturn = getViewingGender();
        } else {
            genderToReturn = userGender;
        }
        return genderToReturn;
    }

    /**
     * Each call returns a new UserUpdater with no listener set.
     */
    public UserUpdater getUpdater() {
        return new UserUpdater(this);
    }

    /**
     * Sends onUserUpdated while a user is set and onUserLoggedOut otherwise.
     */
    private void notifyUserStateChanged() {
        for (UserManagerListener listener : userManagerListeners) {
            if (isUserLoggedIn()) {
                listener.onUserUpdated(user);
            } else {
                listener.onUserLoggedOut();
            }
        }
    }

    public void addListener(UserManagerListener listener) {
        userManagerListeners.add(listener);
    }

    public void removeListener(UserManagerListener listener) {
        userManagerListeners.remove(listener);
    }

    public interface UserManagerListener {
        void onUserLoggedIn(User user);

        void onUserUpdated(User user);

        void onUserLoggedOut();
    }

    public interface OnViewingGenderChangedListener {
        void onViewingGenderChanged(User.Gender gender);
    }
}
