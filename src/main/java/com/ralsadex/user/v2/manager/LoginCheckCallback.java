/*
 * Refresh listener used by UserManagerImpl.checkLogin. When the service reports a status, it
 * reports true to the LoginCallback only if the status is 200 and the manager's current user
 * exists and is logged in; otherwise it reports false.
 */
package com.ralsadex.user.v2.manager;

import com.ralsadex.user.v2.bean.GuestUserInfo;

class LoginCheckCallback implements StatusCallback {
	final UserManagerImpl manager;
	final UserManagerImpl.LoginCallback	callback;

	LoginCheckCallback(UserManagerImpl manager, UserManagerImpl.LoginCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onResult(int result) {
		if (result == 200) {
			GuestUserInfo user = manager.getUser();
			if (user != null && user.loggedIn) {
				if (callback != null) {
					callback.onLoginResult(true);
				}
			} else if (callback != null) {
				callback.onLoginResult(false);
			}
		} else if (callback != null) {
			callback.onLoginResult(false);
		}
	}
}
