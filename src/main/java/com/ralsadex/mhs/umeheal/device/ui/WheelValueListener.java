/*
 * Copies a wheel's new value unchanged into the picker fragment's month field on every change; the
 * old value is not used.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import com.ralsadex.mhs.phone.view.wheelview.AbstractWheel;
import com.ralsadex.mhs.phone.view.wheelview.OnWheelChangedListener;

class WheelValueListener implements OnWheelChangedListener {
	final DateTimePickerFragment owner;

	WheelValueListener(DateTimePickerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		owner.month = newValue+0;
	}
}
