/*
 * Runs after the server logout returns, whatever the result. It dismisses the progress dialog,
 * logs out the local user, marks the token anonymous, starts an auto-login with null arguments and
 * closes the user center activity.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import com.ralsadex.mhs.android.token.TokenKeeper;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.http.UserService;

class LogoutCallback implements UserService.AddressCallback {
	final UserCenterClickListener clickListener;

	LogoutCallback(UserCenterClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onResult(Integer result) {
		clickListener.userCenter.dismissProgress();
		UserMgr.logout(clickListener.userCenter.getActivity());
		TokenKeeper.setState(TokenKeeper.STATE_ANONYMOUS);
		UserMgr.autoLogin(clickListener.userCenter.context.getApplicationContext(), null, null, null);
		clickListener.userCenter.getActivity().finish();
	}
}
