/*
 * Dismisses the picker by popping the fragment back stack on a touch down, and consumes every
 * touch so the later move and up events do nothing more.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.MotionEvent;
import android.view.View;

class PopBackStackTouchListener implements View.OnTouchListener {
	final DateTimePickerFragment owner;

	PopBackStackTouchListener(DateTimePickerFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			owner.getActivity().getFragmentManager().popBackStack();
		return true;
	}
}
