/*
 * Once the Bluetooth service binds, this takes the device from its LocalBinder, has the upgrade
 * fragment create its firmware updater, and then registers a null version listener on it. The
 * order matters, because addVersionListener needs the updater created just before it.
 * Disconnection is ignored.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.device.firmware.FirmwareUpdater;

class UpgradeServiceConnection implements ServiceConnection {

	final DeviceUpgradeProxyFrg fragment;

	UpgradeServiceConnection(DeviceUpgradeProxyFrg frg) {
		this.fragment = frg;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		fragment.device = ((BluetoothDeviceService.LocalBinder) service).getDevice();
		fragment.createUpdater();
		fragment.firmwareUpdater.addVersionListener((FirmwareUpdater.VersionListener) null);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
