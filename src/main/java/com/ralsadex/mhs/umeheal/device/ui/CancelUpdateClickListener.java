/*
 * Dialog button handler that abandons a firmware upgrade: it sets the hosting activity's result to
 * RESULT_CANCELED and then finishes it, so the caller sees a cancellation.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.app.Activity;
import android.content.DialogInterface;

class CancelUpdateClickListener implements DialogInterface.OnClickListener {

	final DeviceUpgradeProxyFrg fragment;

	CancelUpdateClickListener(DeviceUpgradeProxyFrg frg) {
		this.fragment = frg;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.getActivity().setResult(Activity.RESULT_CANCELED);
		fragment.getActivity().finish();
	}
}
