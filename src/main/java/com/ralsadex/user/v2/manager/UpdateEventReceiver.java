/*
 * Receiver that BroadcastRegistry registers for the update action; it passes every broadcast
 * straight to the registry's abstract onUpdateEvent.
 */
package com.ralsadex.user.v2.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateEventReceiver extends BroadcastReceiver {
	final BroadcastRegistry registry;

	UpdateEventReceiver(BroadcastRegistry registry) {
		this.registry = registry;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		registry.onUpdateEvent(context, intent);
	}
}
