/*
 * Shows three fixed messages as long toasts: a welcome for new users, a welcome for returning
 * users and a sign-out notice. Each text comes from a string resource, so the context must be able
 * to resolve it.
 */
package com.calvorio.fashion.views.user;

import android.content.Context;
import android.widget.Toast;

import com.calvorio.fashion.R;

public class UserNotifier {
    public static void showNewUserWelcomeMessage(Context context) {
        String message = context.getString(R.string.welcome_message_new_user);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showLogoutMessage(Context context) {
        String message = context.getString(R.string.user_manager_logout_message);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showExistingUserWelcomeMessage(Context context) {
        String message = context.getString(R.string.welcome_message_existing_user);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
