/*
 * Confirm handler for the fragment's time picker. It sets the picked hour and minute on a Calendar
 * for today and sends it to the callback, if one is given.
 */
package com.ralsadex.mhs.phone;

import android.content.DialogInterface;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time dialog ok button click listener.
 */
class TimeDialogClickListener implements DialogInterface.OnClickListener {
    
    final BaseModulesFragment dialogFragment;
    final BaseModulesFragment.CalendarCallback callback;
    final TimePicker timePicker;
    
    TimeDialogClickListener(final BaseModulesFragment f, final BaseModulesFragment.CalendarCallback cb, final TimePicker tp) {
        dialogFragment = f;
        callback = cb;
        timePicker = tp;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            Calendar calendar = Calendar.getInstance();
            // The date, seconds and milliseconds stay those of the click moment: picking 21:05 at
            // 10:42:37 yields today at 21:05:37.
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
            callback.onDateSelected(calendar);
        }
    }
    
}
