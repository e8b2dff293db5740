/*
 * When a token call completes, starts UserMgr's timer task if the token state is expired, then
 * runs the login callback, if one is set, whatever the state.
 */
package com.ralsadex.mhs.phone;

import android.content.Context;

import com.ralsadex.mhs.android.token.TokenKeeper;

final class TimerStartWithActionCallback implements TokenKeeper.TokenCallback {

	final UserMgr.LoginCallback callback;

	TimerStartWithActionCallback(UserMgr.LoginCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onComplete(Context context) {
		if(TokenKeeper.state == TokenKeeper.STATE_EXPIRED) {
			UserMgr.startTimerTask(context);
		}

		if(callback != null) {
			callback.onComplete();
		}
	}
}
