/*
 * Shows a non-cancellable dialog saying the feature needs a network connection, with retry and
 * cancel buttons. The hosting activity is stored as a NetworkFeatureDialogListener in onAttach and
 * released in onDetach. The buttons and the release of the back key forward to onNetworkErrorRetry
 * or onNetworkErrorCancel. Each call is guarded, so it does nothing while the listener is null.
 */
package com.calvorio.fashion.views.brands.swipe_to_favourite_screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.calvorio.fashion.R;

public class NetworkFeatureDialog extends DialogFragment {

    /**
     * Non-null only between onAttach and onDetach; button or back events outside that window are
     * ignored.
     */
    private NetworkFeatureDialogListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                .setMessage(R.string.dialog_network_feature)
                .setTitle(R.string.dialog_network_feature_title)
                .setPositiveButton(R.string.dialog_image_upload_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onNetworkErrorRetry();
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onNetworkErrorCancel();
                        }
                    }
                })
                .create();
        // Because the dialog is not cancellable, the back key does not dismiss it on its own;
        // onResume routes back to the cancel callback instead.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    //releasing the back button notifies the listener of cancellation
    @Override
    public void onResume() {
        super.onResume();

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                boolean handled = false;

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the release of back reports cancellation. The press is consumed as
                    // well, so one tap gives exactly one callback.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        if (listener != null) {
                            listener.onNetworkErrorCancel();
                        }
                    }

                    handled = true;
                }

                return handled;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (NetworkFeatureDialogListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NetworkFeatureDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the dialog holds no reference to the activity after detaching.
        listener = null;
    }

    public interface NetworkFeatureDialogListener {

        /**
         * BrandSwipeActivity reloads brands on retry, and skips and finishes on cancel.
         */
        void onNetworkErrorRetry();
        void onNetworkErrorCancel();
    }
}
