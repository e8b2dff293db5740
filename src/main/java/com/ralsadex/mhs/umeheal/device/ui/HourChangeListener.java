/*
 * Stores the hour wheel's item index as the picker's hour; the hour wheel starts at 0, so index 7
 * means hour 7.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import com.ralsadex.mhs.phone.view.wheelview.AbstractWheel;
import com.ralsadex.mhs.phone.view.wheelview.OnWheelChangedListener;

class HourChangeListener implements OnWheelChangedListener {
	
	final DateTimePickerFragment dateTimePicker;
	
	HourChangeListener(DateTimePickerFragment dateTimePicker) {
		this.dateTimePicker = dateTimePicker;
	}
	
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		dateTimePicker.hour = newValue;
	}
}
