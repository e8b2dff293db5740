/*
 * Dialog click listener that merges a DatePicker's date with a TimePicker's hour and minute into
 * one Calendar and passes it to the callback. With a null callback the click does nothing.
 */
package com.ralsadex.mhs.phone;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Datetime picker dialog's click listener.
 */
class DateTimeDialogClickListener implements DialogInterface.OnClickListener {
    
    final BaseModulesFragment dialogFragment;
    final BaseModulesFragment.CalendarCallback callback;
    final DatePicker datePicker;
    final TimePicker timePicker;
    
    DateTimeDialogClickListener(final BaseModulesFragment f, final BaseModulesFragment.CalendarCallback c
                                , final DatePicker dp, final TimePicker tp) {
        dialogFragment = f;
        callback = c;
        datePicker = dp;
        timePicker = tp;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            // This starts from the current time in the default time zone. DatePicker months are
            // zero-based like Calendar's, so getMonth passes through unchanged.
            Calendar calendar = Calendar.getInstance();
            
            /*
             * setup date part.
             */
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            // Seconds and milliseconds are not set, so they keep the values from the moment of the
            // click: picking 08:15 at 10:42:37 yields 08:15:37 on the chosen date.
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
            callback.onDateSelected(calendar);
        }
    }
    
}
