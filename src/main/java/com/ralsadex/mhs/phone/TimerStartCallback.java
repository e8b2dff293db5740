/*
 * When a token call completes, starts UserMgr's timer task, but only if TokenKeeper reports the
 * expired state.
 */
package com.ralsadex.mhs.phone;

import android.content.Context;

import com.ralsadex.mhs.android.token.TokenKeeper;

final class TimerStartCallback implements TokenKeeper.TokenCallback {
	@Override
	public void onComplete(Context context) {
		if(TokenKeeper.state == TokenKeeper.STATE_EXPIRED) {
			UserMgr.startTimerTask(context);
		}
	}
}
