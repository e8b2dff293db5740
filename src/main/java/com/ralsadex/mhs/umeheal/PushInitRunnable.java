/*
 * Runs on its own thread from the welcome screen. It starts the push service with the manifest's
 * api_key, then starts auto-login with no explicit credentials. AutoLoginCallback reports the push
 * binding when auto-login completes.
 */
package com.ralsadex.mhs.umeheal;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.util.BuildUtil;
import com.ralsadex.mhs.umeheal.push.PushUtils;

class PushInitRunnable implements Runnable {
	
	final WelcomeActivity activity;
	
	PushInitRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Push debug mode is switched on only in debug builds.
		if (BuildUtil.isDebug()) {
			PushSettings.enableDebugMode(activity.getApplicationContext(), true);
		}
		
		PushManager.startWork(activity.getApplicationContext(),
				0,
				PushUtils.getMetaDataString(activity, "api_key"));
		
		UserMgr.autoLogin(activity.getApplicationContext(), null, null,
				new AutoLoginCallback(this));
	}
	
}
