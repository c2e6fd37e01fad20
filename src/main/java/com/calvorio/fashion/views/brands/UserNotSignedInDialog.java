package com.calvorio.fashion.views.brands;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.calvorio.fashion.R;

/**
 * Shows a dialog notifying the user they needed to be signed in to use a feature and giving
 * them options on what to do about this (Join us, sign in)
 */
public abstract class UserNotSignedInDialog extends DialogFragment {
    /**
     * Set in onAttach and cleared in onDetach, so button handlers rely on the dialog being
     * attached.
     */
    private UserNotSignInDialogListener listener;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Three choices: dismiss, join, or sign in; the last two call back to the host first.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getDialogMessage())
                .setTitle(getDialogTitle())
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.dialog_btn_join_us, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Throws if the dialog was detached before the click, since listener is
                        // then null.
                        listener.showJoinUs();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.dialog_btn_sign_in, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.showSignIn();
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
    }

    protected abstract String getDialogTitle();

    protected abstract String getDialogMessage();

    public interface UserNotSignInDialogListener{
        void showJoinUs();

        void showSignIn();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A dialog shown from a child fragment manager reports back to that fragment rather than
        // to the activity.
        Fragment fragment = getParentFragment();

        // Verify that the host implements the callback interface
        try {
            // Use the parent fragment as listener if there is one, otherwise the activity
            if (fragment != null) {
                // The cast throws when the host does not implement the listener, turning a wrong
                // host into an immediate failure on attach.
                listener = (UserNotSignInDialogListener) fragment;
            } else {
                listener = (UserNotSignInDialogListener) getActivity();
            }
        } catch (ClassCastException e) {
            // The host doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement UserNotSignInDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host so the detached dialog does not retain it.
        listener = null;
    }
}
