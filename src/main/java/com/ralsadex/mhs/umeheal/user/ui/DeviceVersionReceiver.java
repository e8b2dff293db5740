/*
 * Listens for device broadcasts on behalf of UserCenterSystem and keeps its firmware check state
 * in step. A version broadcast starts a fresh firmware check. A connect failure, device-not-found
 * or device-off broadcast resets the state to NONE and clears showUpToDateToast.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeviceVersionReceiver extends BroadcastReceiver {
	final UserCenterSystem userCenter;

	DeviceVersionReceiver(UserCenterSystem system) {
		userCenter = system;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Actions are compared as plain strings, and any action not named here is ignored.
		if ("com.ralsadex.bluetooth.ACTION_DEVICE_VERSION".equals(action)) {

			// no check while an update is possible or running
			if (UserCenterSystem.CHECK_FW_STATE.UPDATING != userCenter.fwState
					&& UserCenterSystem.CHECK_FW_STATE.CAN_UPDATE != userCenter.fwState) {
				userCenter.setFirmwareState(UserCenterSystem.CHECK_FW_STATE.NONE);
				userCenter.checkFirmware();
			}
		} else if ("com.ralsadex.bluetooth.ble.CONNECT_FAILURE".equals(action)
				|| "com.ralsadex.bluetooth.ble.DEVICE_NOT_FOUNDED".equals(action)
				|| "com.ralsadex.bluetooth.ACTION_DEVICE_OFF".equals(action)) {
			userCenter.setFirmwareState(UserCenterSystem.CHECK_FW_STATE.NONE);
			userCenter.showUpToDateToast = false;
		}
	}
}
