/*
 * Stores the script wheel's item index as selectedScript, which ConfirmClickListener later turns
 * into a 1-based number in its result string.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import com.ralsadex.mhs.phone.view.wheelview.AbstractWheel;
import com.ralsadex.mhs.phone.view.wheelview.OnWheelChangedListener;

class ScriptChangeListener implements OnWheelChangedListener {
	
	final DateTimePickerFragment dateTimePicker;
	
	ScriptChangeListener(DateTimePickerFragment dateTimePicker) {
		this.dateTimePicker = dateTimePicker;
	}
	
	@Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		dateTimePicker.selectedScript = newValue;
	}}
