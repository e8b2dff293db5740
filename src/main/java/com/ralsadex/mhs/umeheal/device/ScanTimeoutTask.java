/*
 * Ends a scan: it stops scanning, reports when no device was found, and always broadcasts
 * FINISH_SCANNING.
 */
package com.ralsadex.mhs.umeheal.device;

import com.ralsadex.mhs.android.tools.Logger;

/**
 * Scan new BLE devices for a period of time
 */
class ScanTimeoutTask implements Runnable {

	final BaseBluetoothLeDevice device;

	ScanTimeoutTask(BaseBluetoothLeDevice device) {
		this.device = device;
	}

	@Override
	public void run() {
		Logger.log("RECONN", "LeScan Time out");
		device.stopScan();
		// DEVICE_NOT_FOUNDED is sent only when deviceFound is false, and it always comes before
		// FINISH_SCANNING.
		if (!device.deviceFound)
			BaseBluetoothLeDevice.DeviceCallback
					.broadcastAction("com.ralsadex.bluetooth.ble.DEVICE_NOT_FOUNDED");
		BaseBluetoothLeDevice.DeviceCallback
				.broadcastAction("com.ralsadex.bluetooth.ble.FINISH_SCANNING");
	}

}
