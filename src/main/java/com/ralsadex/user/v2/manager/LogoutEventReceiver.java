/*
 * Receiver that BroadcastRegistry registers for the logout action; it passes every broadcast
 * straight to the registry's abstract onLogoutEvent.
 */
package com.ralsadex.user.v2.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LogoutEventReceiver extends BroadcastReceiver {
	final BroadcastRegistry registry;

	LogoutEventReceiver(BroadcastRegistry registry) {
		this.registry = registry;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		registry.onLogoutEvent(context, intent);
	}
}
