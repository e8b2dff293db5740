/*
 * Runs a message loop on the calling thread and publishes its ReadHandler as device.eventHandler
 * so replies can be posted to it.
 */
package com.ralsadex.mhs.umeheal.device;

import android.os.Looper;

/**
 * The looper read the reply from device.
 */
class ReadLooper implements Runnable {

	final BaseBluetoothLeDevice device;

	ReadLooper(BaseBluetoothLeDevice device) {
		this.device = device;
	}

	@Override
	public void run() {
		// Looper.prepare must come before the Handler is made, since a Handler binds to the
		// current thread's looper; loop() then blocks for the thread's life.
		Looper.prepare();
		device.eventHandler = new ReadHandler(this);
		Looper.loop();
	}

}
