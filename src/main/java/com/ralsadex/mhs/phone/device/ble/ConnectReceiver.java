/*
 * Keeps a ConnectionController's current device name in step with Bluetooth broadcasts and tells
 * the listener when a name is copied over.
 */
package com.ralsadex.mhs.phone.device.ble;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

class ConnectReceiver extends BroadcastReceiver {
    final ConnectionController adapter;

	ConnectReceiver(ConnectionController connectionAdapter) {
        adapter = connectionAdapter;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();

		BluetoothDevice device = intent
				.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

		Log.i("0106", "conn action=" + action);
		
		// Runs for every received action. The name is replaced and onNameChanged fired only when
		// the broadcast's device has the current device's address and a non-empty name.
		if(adapter.currentDevice!=null && adapter.currentDevice.getAddress().equals(device.getAddress()) && !TextUtils.isEmpty(device.getName())) {
			adapter.currentDevice.setName(device.getName());
			if(adapter.listener!=null) {
				adapter.listener.onNameChanged(adapter.currentDevice);
			}
		}
		
		if (BluetoothDevice.ACTION_CLASS_CHANGED.equals(action)) {

		} else if (BluetoothDevice.ACTION_NAME_CHANGED.equals(action)) {

		} else {

		}
	}
}
