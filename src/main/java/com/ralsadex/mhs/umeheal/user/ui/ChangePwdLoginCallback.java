/*
 * Login callback that, after a successful login, opens the change-password page with the context
 * of the user center reached through the stored listener; a failed login does nothing.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import com.ralsadex.mhs.umeheal.user.UserLoginProxy;

class ChangePwdLoginCallback implements UserLoginProxy.AfterLoginCallback {
	final UserCenterClickListener outer;
	
	ChangePwdLoginCallback(UserCenterClickListener userCenterClickListener) {
		this.outer = userCenterClickListener;
	}

	@Override
	public void onLoggedIn() {
		UserPageLauncher.openChangePwd(outer.userCenter.context);			
	}

	@Override
	public void onLoginFailed() {
		
	}
	
}
