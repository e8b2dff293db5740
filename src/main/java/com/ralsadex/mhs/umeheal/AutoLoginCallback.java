/*
 * Links the end of the welcome screen's auto-login to a push binding report, which is sent with
 * the launching activity's application context.
 */
package com.ralsadex.mhs.umeheal;

import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.umeheal.push.BDPushMessageReceiver;

class AutoLoginCallback implements UserMgr.LoginCallback {
	
	final PushInitRunnable task;
	
	AutoLoginCallback(PushInitRunnable task) {
		this.task = task;
	}
	
	@Override
	public void onComplete() {
		BDPushMessageReceiver.reportBinding(task.activity.getApplicationContext(), false);
	}
}
