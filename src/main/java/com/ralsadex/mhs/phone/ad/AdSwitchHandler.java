/*
 * Drives ad rotation: each switch message moves the owning fragment to its next ad and schedules
 * the following one, looping until stopSwitchTimer removes the pending message.
 */
package com.ralsadex.mhs.phone.ad;

import android.os.Message;

import com.ralsadex.mhs.phone.util.TaskHandler;

class AdSwitchHandler extends TaskHandler {

	final BaseAdFragment owner;
	
	AdSwitchHandler(BaseAdFragment ad, Object refObj) {
		super(refObj);
		owner = ad;
	}
	
	@Override
	protected void handleTaskMessage(Message msg) {
		owner.showNextAd();
		// Reposts itself each interval; stopSwitchTimer removes MSG_SWITCH_AD.
		owner.switchHandler.sendEmptyMessageDelayed(BaseAdFragment.MSG_SWITCH_AD, owner.switchInterval);
	}
}
