/*
 * On result code 200, saves the user configuration and then runs the login callback; other codes
 * skip both.
 */
package com.ralsadex.mhs.phone;

import android.content.Context;

import com.ralsadex.mhs.phone.http.UserService;

final class SaveConfigureThenRunCallback implements UserService.ActionCallback {
	final Context context;
	final UserMgr.LoginCallback callback;

	SaveConfigureThenRunCallback(Context context, UserMgr.LoginCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResult(Integer code) {
		if(code == 200) {
			UserMgr.saveConfigure(context);
			// Exceptions from the callback are dropped so they never reach whoever delivered the
			// result.
			try {
				callback.onComplete();
			} catch (Exception e) {}
		}
	}
}
