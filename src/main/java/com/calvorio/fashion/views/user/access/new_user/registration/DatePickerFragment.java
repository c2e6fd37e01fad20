/*
 * Opens the platform date picker to choose a date of birth. It starts from a supplied default or
 * from yesterday, and today is the latest day that can be chosen. A picked date that passes the
 * future check becomes a Calendar and goes to the host activity, which must implement
 * DateOfBirthPicker.OnDateChangedListener.
 */
package com.calvorio.fashion.views.user.access.new_user.registration;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Computed when the fragment is constructed; setDefaultDate replaces it before show.
     */
    private Calendar defaultDate = getYesterday();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Open the picker on the default date
        final Calendar c = defaultDate;
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(
                getContext(),
                this,
                year,
                month,
                day);
        restrictMaxDate(dialog.getDatePicker());
        return dialog;
    }

    private void restrictMaxDate(final DatePicker datePicker) {
        // The current moment is the limit, so future days cannot be chosen in the picker itself.
        datePicker.setMaxDate(getToday().getTimeInMillis());
    }

    @Override
    public void onDateSet(final DatePicker view, int year, int month, int day) {
        // A second guard after setMaxDate; a rejected date is dropped with no callback.
        if (isDateNotInFuture(year, month, day)){
            // Only day, month and year are set, so the result keeps the current time of day.
            Calendar date = Calendar.getInstance();
            date.set(Calendar.DAY_OF_MONTH, day);
            date.set(Calendar.MONTH, month);
            date.set(Calendar.YEAR, year);
            ((DateOfBirthPicker.OnDateChangedListener)getActivity()).onDateChanged(date);
        }
    }

    private boolean isDateNotInFuture(int year, int month, int day){
        Calendar comparisonDate = Calendar.getInstance();
        comparisonDate.set(year, month, day);
        // Taken after comparisonDate, so picking today compares an earlier moment of the same day
        // with now and passes.
        Calendar today = Calendar.getInstance();

        return comparisonDate.getTimeInMillis() <= today.getTimeInMillis();
    }

    public void setDefaultDate(Calendar defaultDate) {
        this.defaultDate = defaultDate;
    }

    private Calendar getToday(){
        final Calendar c = Calendar.getInstance();
        return c;
    }

    private Calendar getYesterday(){
        Calendar today = getToday();
        Calendar yesterday = Calendar.getInstance();
        // Subtracts 86,400,000 ms, one day, from the current moment: noon on the 10th gives noon
        // on the 9th.
        yesterday.setTimeInMillis(today.getTimeInMillis() - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));

        return yesterday;
    }
}
