/*
 * Pauses the owner's auto-switching when a touch starts and calls updateSwitching and performClick
 * when the finger lifts. The touching flag lets the first MOVE pause switching if DOWN was missed.
 * Returning false leaves the swipe to the pager.
 */
package com.ralsadex.mhs.phone.ad;

import android.view.MotionEvent;
import android.view.View;

class ADViewPagerExTouchListener implements View.OnTouchListener {
	final ADViewPagerExViewer owner;
	ADViewPagerExTouchListener(ADViewPagerExViewer owner) {
		this.owner = owner;
	}
	
	private boolean touching = false;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| (event.getAction() == MotionEvent.ACTION_MOVE && !touching)) {
			owner.stopSwitchTimer();
			touching = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.updateSwitching();
			v.performClick();
			touching = false;
		}
		return false;
	}
}
