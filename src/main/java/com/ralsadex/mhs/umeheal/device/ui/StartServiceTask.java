/*
 * Starts the device service and then binds the connecting dialog's service connection to it with
 * BIND_AUTO_CREATE; the deviceType extra is put on the intent between the two calls.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.Context;
import android.content.Intent;

class StartServiceTask implements Runnable {
	final ConnectingDialog owner;
	final Context context;
	final Intent intent;

	StartServiceTask(ConnectingDialog owner, Context context, Intent intent) {
		this.owner = owner;
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void run() {
		context.startService(intent);
		intent.putExtra("deviceType", 11);
		context.bindService(intent, owner.serviceConnection, Context.BIND_AUTO_CREATE);
	}
}
