/*
 * Reads and writes notification flags in one private preferences file named by NAME. Each getter
 * opens the file and returns false when its key is absent. Each setter writes one boolean with
 * apply, which updates the in-memory values at once and the disk later. KEY_TOKENS_TO_REVOKE names
 * a string set in the same file that AuthTokenRevokerManager reads and writes and that no method
 * here touches.
 */
package com.calvorio.fashion.views.user;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationPreferences {
    public static final String NAME = "notifications_prefs";

    public static final String KEY_DIALOG_SHOWN = "prefs_key_notifications_dialog_shown";
    public static final String KEY_NOTIFICATIONS_ENABLED = "prefs_key_notifications_enabled";
    /**
     * Backs haveTokenSentToServer, which UserManager reports as whether notifications have been
     * set up.
     */
    public static final String KEY_TOKEN_SENT_TO_SERVER = "prefs_key_sent_token_to_server";
    public static final String KEY_TOKENS_TO_REVOKE = "prefs_key_tokens_to_revoke";
    public static final String KEY_MISSING_GOOGLE_PLAY_MSG_SHOWN = "prefs_key_missing_google_play_msg_shown";
    private final Context context;

    public NotificationPreferences(Context context) {
        this.context = context;
    }

    /**
     * False until setNotificationsDialogShown(true); UserManager resets it to false on sign-out so
     * the prompt can show again.
     */
    boolean hasNotificationsDialogShown() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_DIALOG_SHOWN, false);
    }

    void setNotificationsDialogShown(boolean shown) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_DIALOG_SHOWN, shown);
        editor.apply();
    }

    /**
     * Defaults to false, so a fresh install counts as notifications off.
     */
    boolean areNotificationsEnabled() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_NOTIFICATIONS_ENABLED, false);
    }

    void setNotificationsEnabled(boolean enabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_NOTIFICATIONS_ENABLED, enabled);
        editor.apply();
    }

    boolean haveTokenSentToServer() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_TOKEN_SENT_TO_SERVER, false);
    }

    /**
     * UserManager clears this on sign-out, so shouldSetupNotifications is true again once
     * notifications are enabled.
     */
    void setTokenSentToServer(boolean sentToServer) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_TOKEN_SENT_TO_SERVER, sentToServer);
        editor.apply();
    }

    boolean hasMissingGooglePlayMsgShown() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_MISSING_GOOGLE_PLAY_MSG_SHOWN, false);
    }

    void setMissingGooglePlayMsgShown(boolean shown) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_MISSING_GOOGLE_PLAY_MSG_SHOWN, shown);
        editor.apply();
    }
}
