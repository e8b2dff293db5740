/*
 * For a GenicADViewer, each delivered message shows the next ad and reposts message code 100 after
 * the viewer's switchInterval, repeating until that message is removed.
 */
package com.ralsadex.mhs.phone.ad;

import android.os.Message;

import com.ralsadex.mhs.phone.util.TaskHandler;

class GenicAdSwitchHandler extends TaskHandler {

	final GenicADViewer owner;
	
	GenicAdSwitchHandler(GenicADViewer ad, Object refObj) {
		super(refObj);
		owner = ad;
	}
	
	@Override
	protected void handleTaskMessage(Message msg) {
		owner.showNextAd();
		owner.switchHandler.sendEmptyMessageDelayed(100, owner.switchInterval);
	}
}
