/*
 * Receives the bound device service, copies its device into the main activity's connectedDevice,
 * and then unbinds straight away. Disconnection needs no handling.
 */
package com.ralsadex.mhs.umeheal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;

class BluetoothServiceConnection implements ServiceConnection {
	
	final MainActivity activity;
	
	BluetoothServiceConnection(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds only if the service hands back its LocalBinder; any other binder throws
		// ClassCastException here.
		BluetoothDeviceService.LocalBinder lb = (BluetoothDeviceService.LocalBinder)service;
		activity.connectedDevice = lb.getDevice();
		// After this, the activity keeps the device reference but no longer has an active binding
		// through deviceConnection.
		activity.unbindService(activity.deviceConnection); //取消设备绑定
		Logger.log("RECONN", "onServiceConnected");
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		// do nothing
	}
}
