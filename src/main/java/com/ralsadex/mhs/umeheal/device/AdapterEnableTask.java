/*
 * Starts Bluetooth LE for a device: when the adapter is missing or already on it switches to
 * scanning, otherwise it asks Android to enable it.
 */
package com.ralsadex.mhs.umeheal.device;

import android.annotation.SuppressLint;

/**
 * Enable bluetooth le adapter
 */
class AdapterEnableTask implements Runnable {

	final BaseBluetoothLeDevice device;

	AdapterEnableTask(BaseBluetoothLeDevice device) {
		this.device = device;
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {
		device.openAdapter();
		if (device.bluetoothAdapter == null
				|| device.bluetoothAdapter.isEnabled()) {
			device.setScanning(true);
		} else {
			if (!device.bluetoothAdapter.enable()) {
				// enable() returning false means the request could not even be started, so the
				// device schedules another attempt.
				device.scheduleRetry();
			}
		}
	}

}
