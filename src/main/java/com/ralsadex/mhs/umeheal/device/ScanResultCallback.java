/*
 * Filters LE scan results by device name and passes each match to the device.
 */
package com.ralsadex.mhs.umeheal.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ralsadex.mhs.android.tools.Logger;

/**
 * Received the new BLE device.
 */
class ScanResultCallback implements BluetoothAdapter.LeScanCallback {

	final BaseBluetoothLeDevice device;

	ScanResultCallback(BaseBluetoothLeDevice device) {
		this.device = device;
	}

	@Override
	public void onLeScan(BluetoothDevice bdevice, int rssi, byte[] record) {

		Logger.log("RECONN", "onLeScan " + bdevice.getName());
		// A null targetAddress rejects every result, even names starting with "Bluetens".
		// Otherwise a name that starts with targetAddress or with "Bluetens" is accepted. Every
		// match calls onDeviceFound, so repeat advertisements of one device call it again.
		if (bdevice != null && device.targetAddress != null
				&& bdevice.getName() != null
				&& (bdevice.getName().startsWith(device.targetAddress) 
						|| bdevice.getName().startsWith("Bluetens"))){
			
			device.onDeviceFound(bdevice, rssi, record);
		}
			

	}

}
