/*
 * Links the bound Bluetooth service to UserCenterSystem. On connect it stores the service's device
 * in bleDevice and sets up the firmware updater. Only if EbelterBpDevice.HWserial is non-empty
 * does it also reset the firmware state to NONE and start a check. Disconnects are ignored.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.device.EbelterBpDevice;

class BluetoothServiceConnection implements ServiceConnection {
	final UserCenterSystem userCenter;

	BluetoothServiceConnection(UserCenterSystem system) {
		userCenter = system;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		userCenter.bleDevice = ((BluetoothDeviceService.LocalBinder) service).getDevice();
		userCenter.initFirmwareUpdater();
		if (!TextUtils.isEmpty(EbelterBpDevice.HWserial)) {
			userCenter.setFirmwareState(UserCenterSystem.CHECK_FW_STATE.NONE);
			userCenter.checkFirmware();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
