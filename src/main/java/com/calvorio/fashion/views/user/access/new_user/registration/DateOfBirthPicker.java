/*
 * Shows a chosen date of birth as three separate day, month and year text views inflated from a
 * layout. setDate is the single entry point: it stores the Calendar, writes the fields in black
 * and tells the listener, and isDateSet reports whether that has happened. The stored date
 * survives recreation as epoch millis inside a Bundle. It is restored through setDate, which
 * notifies the listener again.
 */
package com.calvorio.fashion.views.user.access.new_user.registration;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvorio.fashion.R;

import java.util.Calendar;

public class DateOfBirthPicker extends FrameLayout {

    private TextView dayText;
    private TextView monthText;
    private TextView yearText;

    /**
     * Null until setDate is first called; holds the caller's own Calendar reference.
     */
    private Calendar date;
    private boolean dateSet;
    private OnDateChangedListener listener;

    public DateOfBirthPicker(Context context) {
        super(context);
        init();
    }

    public DateOfBirthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Must run before the text views are used; both constructors call it.
     */
    public void init(){
        inflate(getContext(), R.layout.view_dob_picker, this);
        dayText = (TextView) findViewById(R.id.dob_day_tv);
        monthText = (TextView) findViewById(R.id.dob_month_tv);
        yearText = (TextView) findViewById(R.id.dob_year_tv);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener){
        this.listener = listener;
    }

    public void setDate(Calendar date){
        this.date = date;
        // Calendar months start at zero, so displayDate adds one: a March date shows its month as
        // 3.
        displayDate(date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.MONTH), date.get(Calendar.YEAR));
        if (listener != null) listener.onDateChanged(date);

    }

    public Calendar getDate() {
        return date;
    }

    private void displayDate(int day, int month, int year){
        displayText(String.valueOf(day), String.valueOf(month + 1), String.valueOf(year));
        // Once true, dateSet is never reset in this view.
        dateSet = true;
    }

    private void displayText(String day, String month, String year){
        dayText.setText(day);
        dayText.setTextColor(Color.BLACK);
        monthText.setText(month);
        monthText.setTextColor(Color.BLACK);
        yearText.setText(year);
        yearText.setTextColor(Color.BLACK);
    }

    public boolean isDateSet() {
        return dateSet;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passed on so the three fields show the same enabled state as the container.
        super.setEnabled(enabled);
        dayText.setEnabled(enabled);
        monthText.setEnabled(enabled);
        yearText.setEnabled(enabled);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        b.putParcelable("state_super", super.onSaveInstanceState());
        // A value of -1 marks that no date was chosen, so restore skips setDate and the fields
        // keep their layout defaults.
        b.putLong("state_day_text", date != null? date.getTimeInMillis() : -1);
        return b;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle){
            Bundle b = (Bundle) state;
            Parcelable superState = b.getParcelable("state_super");

            Calendar c = Calendar.getInstance();

            long millis = b.getLong("state_day_text");
            if (millis != -1) {
                c.setTimeInMillis(millis);
                setDate(c);
            }
            // The wrapped parent state is passed up instead of the Bundle, matching what
            // onSaveInstanceState stored.
            state = superState;
        }
        super.onRestoreInstanceState(state);
    }

    public interface OnDateChangedListener {
        void onDateChanged(Calendar date);
    }
}
