/*
 * Stores the minute wheel's item index as the picker's minute; the wheel starts at 0, so index 30
 * means minute 30.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import com.ralsadex.mhs.phone.view.wheelview.AbstractWheel;
import com.ralsadex.mhs.phone.view.wheelview.OnWheelChangedListener;

class MinuteChangeListener implements OnWheelChangedListener {
	
	final DateTimePickerFragment dateTimePicker;
	
	MinuteChangeListener(DateTimePickerFragment dateTimePicker) {
		this.dateTimePicker = dateTimePicker;
	}
	
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		dateTimePicker.minute = newValue;
	}
}
