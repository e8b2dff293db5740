/*
 * Receiver for Bluetooth adapter state broadcasts on behalf of one device: other actions are
 * ignored, and only a report of STATE_ON starts scanning.
 */
package com.ralsadex.mhs.umeheal.device;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Watches the Bluetooth adapter state. start2 asks the adapter to turn on when it is off; once it
 * reports STATE_ON the scan starts here.
 */
class AdapterStateReceiver extends BroadcastReceiver {

	final BaseBluetoothLeDevice device;

	AdapterStateReceiver(BaseBluetoothLeDevice device) {
		this.device = device;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction()))
			return;
		// A missing extra reads as ERROR, which never equals STATE_ON, so no scan starts.
		int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
		if (state == BluetoothAdapter.STATE_ON) {
			device.startScanning();
		}
	}

}
