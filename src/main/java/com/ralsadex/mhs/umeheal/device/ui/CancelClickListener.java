/*
 * Dismisses the date-time picker without reporting a choice, by popping the activity's fragment
 * back stack; the picker's listener is not called.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.View;

/** 取消按钮点击事件。 */
class CancelClickListener implements View.OnClickListener {
	
	final DateTimePickerFragment dateTimePicker;
	
	CancelClickListener(DateTimePickerFragment dateTimePicker) {
		this.dateTimePicker = dateTimePicker;
	}
	
	@Override
	public void onClick(View v) {
		dateTimePicker.getActivity().getFragmentManager().popBackStack();
	}
}
