/*
 * Retry choice of the exit confirmation: if a reconnect timer is still set, the cancelable
 * progress dialog is shown again with the fragment's cancel listener, so a further cancel repeats
 * the confirm cycle.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.DialogInterface;

import com.ralsadex.mhs.umeheal.R;

class ReconnectRetryClickListener implements DialogInterface.OnClickListener {
	final ReconnectCancelListener owner;

	ReconnectRetryClickListener(ReconnectCancelListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.frg.reconnTimer != null) {
			owner.frg.showCancelableProgress(
					owner.frg.getString(R.string.device_connectting_dialog_3),
					owner.frg.cancelListener);
		}
	}
}
