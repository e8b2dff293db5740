/*
 * Touch listener for the picker fragment that returns true for every event, so touches on its view
 * never reach the views behind it.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
	final DateTimePickerFragment owner;

	ConsumeTouchListener(DateTimePickerFragment owner) {
		this.owner = owner;
	}

	// consume
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
