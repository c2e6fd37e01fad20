package com.calvorio.fashion.views.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.calvorio.fashion.R;

/**
 * Explains, after a refusal, why the app needs a permission. Subclasses give the message and what
 * happens once the dialog closes, however it is closed.
 */
public abstract class PermissionsDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.permissions_dialog_title)
                .setMessage(getDialogMessage())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a dialog the user closes counts; one torn down with its screen does not.
        if (isResumed()) {
            onDismiss();
        }
    }

    @StringRes
    protected abstract int getDialogMessage();

    protected abstract void onDismiss();
}
