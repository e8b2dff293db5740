/*
 * Finishes a push-ordered logout once the logout request reports back: it logs the user out
 * locally, marks the session anonymous and starts one automatic re-login, ignoring the result
 * code.
 */
package com.ralsadex.mhs.umeheal.push;

import android.content.Context;

import com.ralsadex.mhs.android.token.TokenKeeper;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.http.UserService;

final class PushLogoutCallback implements UserService.AddressCallback {
	final Context context;

	PushLogoutCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onResult(Integer code) {
		UserMgr.logout(context);
		// 登出后，会话变为匿名的
		TokenKeeper.setState(TokenKeeper.STATE_ANONYMOUS);

		// 登出后自动重新登录一次
		UserMgr.autoLogin(context.getApplicationContext(), null, null, null);
	}
}
