package com.calvorio.fashion.views.brands.brands_list_screen;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.calvorio.fashion.R;

/**
 * Tells the user that the brand shown in the picker could not be followed; OK dismisses it.
 */
public class BrandPickerErrorDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                .setTitle(R.string.brand_picker_error_title)
                .setMessage(R.string.brand_picker_error_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
