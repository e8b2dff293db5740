/*
 * Receiver that BroadcastRegistry registers for the login action; it passes every broadcast
 * straight to the registry's abstract onLoginEvent.
 */
package com.ralsadex.user.v2.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginEventReceiver extends BroadcastReceiver {
	final BroadcastRegistry registry;

	LoginEventReceiver(BroadcastRegistry registry) {
		this.registry = registry;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		registry.onLoginEvent(context, intent);
	}
}
