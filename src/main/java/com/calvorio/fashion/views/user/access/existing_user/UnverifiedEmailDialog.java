/*
 * Tells the user the email address is not verified yet and offers to resend the verification
 * email. The host activity must implement UnverfiedEmailDialogListener. It is picked up in
 * onAttach, receives verifyEmail from the resend button, and gets onDialogDismissed whenever the
 * dialog closes.
 */
package com.calvorio.fashion.views.user.access.existing_user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.calvorio.fashion.R;

public class UnverifiedEmailDialog extends DialogFragment {

    private UnverfiedEmailDialogListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_verify_title)
                .setMessage(R.string.dialog_verify_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.dialog_verify_resend, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The resend request goes out before the dialog is dismissed, so
                        // onDialogDismissed follows verifyEmail.
                        listener.verifyEmail();
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // listener is null after onDetach, so a dismissal arriving after detaching notifies
        // nobody.
        if (listener != null) {
            listener.onDialogDismissed();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host is read through getActivity(), and a host without the interface fails at
            // attach time with a message naming it.
            listener = (UnverfiedEmailDialogListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement UnverfiedEmailDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface UnverfiedEmailDialogListener {
        void verifyEmail();

        void onDialogDismissed();
    }

}
