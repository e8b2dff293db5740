/*
 * Handles the reply to a level request. On status 200 with a body, it stores the returned id as
 * the user's level, saves the configuration, and notifies the activity only if the level changed.
 * In every case it then clears userInfoRequested.
 */
package com.ralsadex.mhs.umeheal;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.http.bean.GenicIdResp;

class GenicIdCallback implements DataResponseListener {
	
	final MainActivity activity;
	final User user;
	
	GenicIdCallback(MainActivity activity, User user) {
		this.activity = activity;
		this.user = user;
	}
	
	@Override
	public void onDataResponse(int statusCode, BaseHttpDSResp response) {
		if (200 == statusCode && null != response) {
			// The cast assumes this listener was registered for a request that answers with a
			// GenicIdResp.
			GenicIdResp gidr = (GenicIdResp)response;
			long oldLevel = user.level;
			user.level = gidr.id;
			UserMgr.saveConfigure(activity);
			if (user.level != oldLevel) {
				activity.updateUserLevel(user);
			}
		}
		activity.userInfoRequested = false;
	}
}
