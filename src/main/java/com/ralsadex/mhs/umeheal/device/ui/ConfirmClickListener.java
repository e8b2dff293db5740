/*
 * Confirms the picker: it passes the picked values to the picker's listener as one colon-joined
 * string, then pops the back stack to close the picker.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.View;

/** 确定按钮事件处理。 */
class ConfirmClickListener implements View.OnClickListener {
	
	final DateTimePickerFragment dateTimePicker;
	
	ConfirmClickListener(DateTimePickerFragment dateTimePicker) {
		this.dateTimePicker = dateTimePicker;
	}
	
	@Override
	public void onClick(View v) {
		// The format is script:month:day, with the 0-based script index shifted to start at 1;
		// e.g. script index 2, month 3 and day 10 give "3:3:10".
		String day = (dateTimePicker.selectedScript + 1) + ":" + dateTimePicker.month + ":" + dateTimePicker.day;
		dateTimePicker.listener.onDateSelected(day);
		dateTimePicker.getActivity().getFragmentManager().popBackStack();
	}
}
