/*
 * Timer job that retries the Bluetooth link while the service reports it is not connected, and
 * does nothing otherwise. With no device yet, it unbinds, stops, restarts and rebinds the service
 * through the fragment's connection; otherwise it resets the existing device.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;

import java.util.TimerTask;

class ReconnectTask extends TimerTask{
    final DevicePlayFrg fragment;

    ReconnectTask(DevicePlayFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs on the Timer's background thread, not the UI thread.
        if (BluetoothDeviceService.connected == false) {
            Logger.log("RECONN", "reconnTimer.schedule(");
            if(fragment.device == null) {
                fragment.activity.unbindService(fragment.serviceConnection);
                Intent intent = new Intent(fragment.activity, BluetoothDeviceService.class);
                // The service is stopped before being started again, so the rebind reaches a fresh
                // instance carrying deviceType 11.
                fragment.activity.stopService(intent);
                fragment.activity.startService(intent);
                intent.putExtra("deviceType", 11);
                fragment.activity.bindService(intent, fragment.serviceConnection, Context.BIND_AUTO_CREATE);
            }else{
                fragment.device.reset();
            }
        }
    }
}
