/*
 * Copies the day wheel's position into the picker's day, adding 1 because the day wheel starts at
 * 1: index 9 gives day 10.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import com.ralsadex.mhs.phone.view.wheelview.AbstractWheel;
import com.ralsadex.mhs.phone.view.wheelview.OnWheelChangedListener;

/** 用户选择日的。 */
class DayChangeListener implements OnWheelChangedListener {
	
	final DateTimePickerFragment dateTimePicker;
	
	DayChangeListener(DateTimePickerFragment dateTimePicker) {
		this.dateTimePicker = dateTimePicker;
	}
	
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		dateTimePicker.day = newValue + 1;
	}
}
