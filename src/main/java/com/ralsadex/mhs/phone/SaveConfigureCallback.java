/*
 * Saves the user configuration through UserMgr when the service reports result code 200; any other
 * code does nothing.
 */
package com.ralsadex.mhs.phone;

import android.content.Context;

import com.ralsadex.mhs.phone.http.UserService;

final class SaveConfigureCallback implements UserService.ActionCallback {
	final Context context;

	SaveConfigureCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onResult(Integer code) {
		if(code == 200) {
			UserMgr.saveConfigure(context);
		}
	}
}
