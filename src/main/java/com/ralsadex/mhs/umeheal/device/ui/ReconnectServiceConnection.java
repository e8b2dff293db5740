/*
 * Connects the connecting dialog to the device service. On connection it takes the device from the
 * service's LocalBinder. Only after that does it register the dialog's status receiver with the
 * filter from createIntentFilter, so status broadcasts are handled once a device reference exists.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;

class ReconnectServiceConnection implements ServiceConnection {
	final ConnectingDialog owner;

	ReconnectServiceConnection(ConnectingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		owner.device = ((BluetoothDeviceService.LocalBinder) service).getDevice();
		Log.e("RECONN", "CustomDialog onServiceConnected");
		LocalBroadcastManager.getInstance(owner.getContext()).registerReceiver(owner.statusReceiver,
				ConnectingDialog.createIntentFilter());
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
