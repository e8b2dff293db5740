/*
 * Receiver that BroadcastRegistry registers for the account action; it hands each broadcast
 * unchanged to the registry's onAccountEvent hook.
 */
package com.ralsadex.user.v2.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccountEventReceiver extends BroadcastReceiver {
	final BroadcastRegistry registry;

	AccountEventReceiver(BroadcastRegistry registry) {
		this.registry = registry;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		registry.onAccountEvent(context, intent);
	}
}
