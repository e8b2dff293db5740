/*
 * Broadcast receiver that, for any broadcast it gets, asks its activity to refresh its locale,
 * printing rather than rethrowing any exception this raises.
 */
package com.ralsadex.mhs.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityReceiver extends BroadcastReceiver {
	final BaseModulesActivity activity;

	ActivityReceiver(BaseModulesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (this != null) {
			try {
				activity.refreshLocale();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
