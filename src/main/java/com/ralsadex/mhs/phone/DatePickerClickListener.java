/*
 * When the dialog's OK is pressed, builds a Calendar from the picker's year, month and day and
 * passes it to the callback; a null callback skips all of this.
 */
package com.ralsadex.mhs.phone;

import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

class DatePickerClickListener implements DialogInterface.OnClickListener{

	final BaseModulesFragment fragment;
	final BaseModulesFragment.CalendarCallback callback;
	final DatePicker datePicker;

	DatePickerClickListener(
		BaseModulesFragment fragment,
		BaseModulesFragment.CalendarCallback callback,
		DatePicker datePicker
		) {
		this.fragment = fragment;
		this.callback = callback;
		this.datePicker = datePicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if( callback != null ) {
			// Starts from the current time, so hour, minute and second stay at the moment of the
			// click; the month is zero-based in both APIs.
			Calendar tmpCal = Calendar.getInstance();
			int year = datePicker.getYear();
			int month = datePicker.getMonth();
			int day = datePicker.getDayOfMonth();
			tmpCal.set(year, month, day);
			callback.onDateSelected(tmpCal);
		}
	}
}
