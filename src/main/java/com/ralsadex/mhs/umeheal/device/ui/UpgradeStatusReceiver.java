/*
 * Listens for device broadcasts during a firmware upgrade and drives the upgrade fragment's check
 * state and exit from them.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpgradeStatusReceiver extends BroadcastReceiver {

	final DeviceUpgradeProxyFrg fragment;

	UpgradeStatusReceiver(DeviceUpgradeProxyFrg fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.ralsadex.bluetooth.ACTION_DEVICE_VERSION".equals(action)) {
			// 收到版本判断结果
			if (DeviceUpgradeProxyFrg.CHECK_FW_STATE.UPDATING != fragment.checkState
					&& DeviceUpgradeProxyFrg.CHECK_FW_STATE.CAN_UPDATE != fragment.checkState) {

				// A version result resets the state to NONE and refreshes only when no update is
				// under way or offered; while UPDATING or CAN_UPDATE it is ignored.
				fragment.setCheckState(DeviceUpgradeProxyFrg.CHECK_FW_STATE.NONE);
				fragment.refreshUserState();
			}
		}else if ("com.ralsadex.bluetooth.ble.CONNECT_FAILURE".equals(action)
				|| "com.ralsadex.bluetooth.ble.DEVICE_NOT_FOUNDED".equals(action)
				|| "com.ralsadex.bluetooth.ACTION_DEVICE_OFF".equals(action)) {
			// Losing the connection, not finding the device or the device turning off each end the
			// upgrade screen with RESULT_CANCELED.
			fragment.setCheckState(DeviceUpgradeProxyFrg.CHECK_FW_STATE.NONE);
			fragment.getActivity().setResult(Activity.RESULT_CANCELED);
			fragment.getActivity().finish();
		}
	}
}
