/*
 * Shows a non-cancellable alert saying a brand could not be added, and reports its dismissal to
 * the hosting activity. onCreateDialog builds the alert with a single OK button, and onResume adds
 * a key listener so the back key takes the same route. Both paths call onAddBrandErrorCancel
 * through getListener, which requires the activity to implement AddBrandErrorDialogListener.
 */
package com.calvorio.fashion.views.brands.swipe_to_favourite_screen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.calvorio.fashion.R;

/**
 * A dialog fragment for handling add brand error.
 */
public class AddBrandErrorDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                .setMessage(R.string.dialog_brand_swipe_add_brand_error_message)
                .setTitle(R.string.dialog_brand_swipe_add_brand_error_title)
                .setPositiveButton(R.string.dialog_brand_swipe_add_brand_error_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getListener().onAddBrandErrorCancel();
                    }
                })
                .create();
        // The fragment is marked not cancellable, so back presses and outside taps cannot close
        // the dialog silently; the only ways out are OK or the back handling in onResume, and both
        // notify the listener.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * The listener is looked up again on every call instead of being cached, so it always targets
     * the current activity. A host that does not implement the interface fails with
     * IllegalStateException at the first OK or back press, not when the dialog is shown.
     */
    private AddBrandErrorDialogListener getListener() {
        if (getActivity() instanceof AddBrandErrorDialogListener) {
            return (AddBrandErrorDialogListener) getActivity();
        }

        throw new IllegalStateException("Parent activity must implement " + AddBrandErrorDialogListener.class.toString() + " interface.");
    }

    @Override
    public void onResume() {
        super.onResume();

        // getDialog() returns the dialog built in onCreateDialog, which exists by the time
        // onResume runs.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handled = false;

                // Back is consumed on both its down and up events so the system never acts on it.
                // The listener fires only on the non-down event, so one press gives one callback
                // instead of two.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        getListener().onAddBrandErrorCancel();
                    }

                    handled = true;
                }

                return handled;
            }
        });
    }

    /**
     * Implemented by the hosting activity; BrandSwipeActivity uses it to hide its loading view and
     * redraw its cards.
     */
    public interface AddBrandErrorDialogListener {
        void onAddBrandErrorCancel();
    }
}
