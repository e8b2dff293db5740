/*
 * A timer task whose every run calls TokenKeeper.login with the stored context and null for the
 * other three arguments.
 */
package com.ralsadex.mhs.phone;

import android.content.Context;

import com.ralsadex.mhs.android.token.TokenKeeper;

import java.util.TimerTask;

/**
 * Token刷新线程
 */
final class TokenRefreshTask extends TimerTask {

	final Context context;

	TokenRefreshTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		TokenKeeper.login(context, null, null, null);
	}
}
