/*
 * Dialog button handler whose only action is calling refreshUserState on the upgrade fragment.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.DialogInterface;

class UpdateConfirmClickListener implements DialogInterface.OnClickListener {

	final DeviceUpgradeProxyFrg fragment;

	UpdateConfirmClickListener(DeviceUpgradeProxyFrg frg) {
		this.fragment = frg;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.refreshUserState();
	}
}
