/*
 * Adapter registered with the service as a refresh listener. It drops messages and reposts each
 * status via mainHandler, so a non-null callback runs on that handler's thread.
 */
package com.ralsadex.user.v2.manager;

import com.ralsadex.user.v2.svc.LocalUserService;

class RefreshForwarder implements LocalUserService.StatusCallback {
	final UserManagerImpl manager;
	final StatusCallback	callback;

	RefreshForwarder(UserManagerImpl manager, StatusCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onMessage(String message) {

	}

	@Override
	public void onStatus(int status) {
		if (callback != null) {
			manager.mainHandler.post(new RefreshRunnable(this, status));
		}
	}
}
