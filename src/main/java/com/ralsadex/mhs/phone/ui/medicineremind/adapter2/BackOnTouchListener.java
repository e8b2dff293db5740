/*
 * Pops the picker fragment when a touch starts on its root view, and returns true so every touch
 * event there is consumed.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.MotionEvent;
import android.view.View;

class BackOnTouchListener implements View.OnTouchListener {
	final SelectRemindInfoFragment fragment;
	BackOnTouchListener(SelectRemindInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// Only the down event pops, so one gesture pops the back stack once.
		if (action == MotionEvent.ACTION_DOWN) {
			fragment.getActivity().getFragmentManager().popBackStack();
		}

		return true;
	}

}
