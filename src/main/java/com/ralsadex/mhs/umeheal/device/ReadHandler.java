package com.ralsadex.mhs.umeheal.device;

import android.os.Handler;
import android.os.Message;

/**
 * Handler read device reply event.
 */
class ReadHandler extends Handler {

	final ReadLooper looper;

	ReadHandler(ReadLooper looper) {
		this.looper = looper;
	}

	@Override
	public void handleMessage(Message msg) {

		// reply received from the device
		if (13 == msg.what) {
			// What 13 carries a raw characteristic value. It is handed to the callback on this
			// read thread, together with the shared wait type.
			looper.device.callback.onReply((byte[]) msg.obj, BaseBluetoothLeDevice.replyWaitType);
		}

	}

}
