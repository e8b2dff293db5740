/*
 * Broadcasts DEVICE_NOT_FOUNDED when run; the device reference is stored but not used for the
 * broadcast.
 */
package com.ralsadex.mhs.umeheal.device;

/**
 * Handle the case of device not found.
 */
class DeviceNotFoundNotifier implements Runnable {

	final BaseBluetoothLeDevice device;

	DeviceNotFoundNotifier(BaseBluetoothLeDevice device) {
		this.device = device;
	}

	@Override
	public void run() {
		BaseBluetoothLeDevice.DeviceCallback
				.broadcastAction("com.ralsadex.bluetooth.ble.DEVICE_NOT_FOUNDED");

	}

}
