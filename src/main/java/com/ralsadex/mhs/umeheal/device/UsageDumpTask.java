/*
 * Waits four seconds after service discovery, then asks the device to dump its usage file, but
 * only if the service still reports a connection and a device.
 */
package com.ralsadex.mhs.umeheal.device;

import android.os.SystemClock;

class UsageDumpTask implements Runnable {
	final DeviceEventReceiver receiver;
	
	UsageDumpTask(DeviceEventReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		SystemClock.sleep(4000);
		// The connection is checked after the wait because it may have dropped in the meantime.
		if (BluetoothDeviceService.connected && receiver.service.device != null) {
			receiver.service.device.postBytes(EbelterBpDevice.CMD_DUMP.getBytes());
		}
	}

}
