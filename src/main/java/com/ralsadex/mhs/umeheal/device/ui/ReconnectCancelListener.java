/*
 * When the reconnect progress dialog is cancelled, logs it and asks the play fragment to confirm
 * exit, passing a retry listener that can reopen the progress dialog.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.DialogInterface;

import com.ralsadex.mhs.android.tools.Logger;

class ReconnectCancelListener implements DialogInterface.OnCancelListener {
	final DevicePlayFrg frg;

	ReconnectCancelListener(DevicePlayFrg frg) {
		this.frg = frg;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Logger.log("RECONN", "startReconnRetry onCancel");
		frg.confirmExit(true, new ReconnectRetryClickListener(this));
	}
}
