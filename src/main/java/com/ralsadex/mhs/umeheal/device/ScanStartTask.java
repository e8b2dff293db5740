/*
 * Starts an LE scan that is bounded in time and announces it with a START_SCANNING broadcast.
 */
package com.ralsadex.mhs.umeheal.device;

/**
 * Start scan new BLE devices.
 */
class ScanStartTask implements Runnable {

	final BaseBluetoothLeDevice device;

	ScanStartTask(BaseBluetoothLeDevice device) {
		this.device = device;
	}

	@Override
	public void run() {
		// The timeout is posted before the scan starts, so every scan is stopped after 10000 ms,
		// that is 10 seconds, unless the task is removed.
		device.handler.postDelayed(device.scanTimeoutTask, 10000L);
		BaseBluetoothLeDevice.DeviceCallback
				.broadcastAction("com.ralsadex.bluetooth.ble.START_SCANNING");
		device.startLeScan();
	}

}
