/*
 * Shows a dialog asking whether to turn on push notifications and passes the answer to the host
 * activity. The activity must implement NotificationsPromptCallbacks; onAttach casts it and
 * onDetach clears the reference. Enable, disable and cancel each call the callback and then record
 * the choice with the tracker. The tracker also times how long the dialog is visible between
 * onStart and onStop.
 */
package com.calvorio.fashion.views.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.PushNotificationPromptTracker;

public class NotificationsPromptDialogFragment extends DialogFragment {
    private NotificationsPromptCallbacks callbacks;
    private PushNotificationPromptTracker tracker;

    public NotificationsPromptDialogFragment() {
        tracker = new PushNotificationPromptTracker();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The button handlers use callbacks, which is set only while the fragment is attached.
        return new AlertDialog.Builder(getContext())
                .setMessage(R.string.dialog_push_notifications_message)
                .setTitle(R.string.dialog_push_notifications_title)
                .setPositiveButton(R.string.dialog_push_notifications_enable, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callbacks.enableNotifications();
                        tracker.enableClicked();
                    }
                })
                .setNegativeButton(R.string.dialog_push_notifications_disable, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callbacks.disableNotifications();
                        tracker.disableClicked();
                    }
                })
                .setCancelable(false)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        tracker.startTrackingPageView();
    }

    @Override
    public void onStop() {
        super.onStop();
        tracker.endTrackingPageView();
    }

    /**
     * A cancel is handled the same as pressing the negative button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        callbacks.disableNotifications();
        tracker.disableClicked();
    }

    /**
     * A host activity that does not implement NotificationsPromptCallbacks throws
     * ClassCastException as soon as the fragment attaches, not later on a button press.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Falls back to getActivity when the argument is null.
            if (activity != null) {
                callbacks = (NotificationsPromptCallbacks) activity;
            } else {
                callbacks = (NotificationsPromptCallbacks) getActivity();
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(NotificationsPromptCallbacks.class.getSimpleName()
                    + " must implement " + NotificationsPromptCallbacks.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    public interface NotificationsPromptCallbacks {
        void enableNotifications();
        void disableNotifications();
    }
}
