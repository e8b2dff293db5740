/*
 * Mirrors the frequency wheel's position into fragment.frequencyIndex, which OkClickListener later
 * turns into the reported count by adding one.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import com.ralsadex.mhs.phone.view.wheelview.AbstractWheel;
import com.ralsadex.mhs.phone.view.wheelview.OnWheelChangedListener;

class FrequencyWheelChangeListener implements OnWheelChangedListener {
	final SelectRemindInfoFragment fragment;

	FrequencyWheelChangeListener(SelectRemindInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// newValue is the wheel index, from 0 to 2, not the shown value.
		fragment.frequencyIndex = newValue;
	}
}
