/*
 * Shows a cancelable alert offering to retry or skip a failed image upload and reports the choice
 * to the hosting activity. The activity becomes the listener in onAttach, which fails unless it
 * implements the listener interface, and the reference is cleared in onDetach. Each way the dialog
 * closes also reports onDialogDismissed.
 */
package com.calvorio.fashion.utils.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.calvorio.fashion.R;

public class ImageUploadErrorDialog extends DialogFragment {
	private ImageUploadErrorDialogListener listener;

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
		return builder.setMessage(R.string.dialog_image_upload_message)
				.setTitle(R.string.dialog_image_upload_title)
				.setPositiveButton(R.string.dialog_image_upload_retry, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						listener.onRetryUpload();
					}
				})
				.setNegativeButton(R.string.dialog_image_upload_skip, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if (listener != null) {
							listener.onSkip();
						}
						// Dismissing here runs onDismiss, so the listener hears onSkip and then
						// onDialogDismissed.
						dialog.dismiss();
					}
				})
		.setCancelable(true)
		.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs however the dialog closes, including after a button press or a cancel.
		if (listener != null) {
			listener.onDialogDismissed();
		}
		super.onDismiss(dialog);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast failure is rethrown with a message naming the activity, so a host without
			// the interface fails as soon as the dialog attaches.
			listener = (ImageUploadErrorDialogListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement ImageUploadErrorDialogListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	public interface ImageUploadErrorDialogListener {
		void onSkip();
		void onDialogDismissed();
		void onRetryUpload();
	}
}
