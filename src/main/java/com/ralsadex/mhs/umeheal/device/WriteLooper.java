/*
 * Runs a message loop on the calling thread and publishes its WriteHandler as device.outputHandler
 * for write requests.
 */
package com.ralsadex.mhs.umeheal.device;

import android.os.Looper;

/**
 * The looper write the command to device.
 */
class WriteLooper implements Runnable {

	final BaseBluetoothLeDevice device;

	WriteLooper(BaseBluetoothLeDevice device) {
		this.device = device;
	}

	@Override
	public void run() {
		Looper.prepare();
		device.outputHandler = new WriteHandler(this);
		Looper.loop();
	}

}
