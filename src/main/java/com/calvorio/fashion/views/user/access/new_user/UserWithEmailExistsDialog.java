/*
 * Warns that the entered email already belongs to an account and offers to sign in instead. The
 * host activity is captured as the listener in onAttach and released in onDetach. The sign-in
 * button and every dismissal report to that listener, and the null checks mean callbacks after
 * detach are dropped.
 */
package com.calvorio.fashion.views.user.access.new_user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.calvorio.fashion.R;

public class UserWithEmailExistsDialog extends DialogFragment {

    private UserExistsDialogListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.dialog_user_exists_message)
                .setTitle(R.string.dialog_user_exists_title)
                .setPositiveButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.dialog_user_exists_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener hears onSignInExistingUser first; the dismiss that follows
                        // then triggers onDismiss, so onDialogDismissed is called as well.
                        if (listener != null) listener.onSignInExistingUser();
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, whichever button caused it.
        if (listener != null) {
            listener.onDialogDismissed();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement UserExistsDialogListener; otherwise attaching fails with a
            // ClassCastException naming the activity.
            this.listener = (UserExistsDialogListener) getActivity();
        } catch (ClassCastException e){
            throw new ClassCastException(activity.toString()
                    + " must implement UnverfiedEmailDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a click arriving after detach reaches no activity.
        this.listener = null;
    }

    public interface UserExistsDialogListener{
        void onSignInExistingUser();
        void onDialogDismissed();
    }
}
