/*
 * Takes the binder from BluetoothDeviceService, stores its device on the fragment, and starts the
 * download unless the fragment is already PLAYING or its recoverType is 1.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;

class PlayServiceConnection implements ServiceConnection {
    final DevicePlayFrg fragment;

    PlayServiceConnection(DevicePlayFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName arg0, IBinder binder) {
        // The cast requires the binder to be a BluetoothDeviceService.LocalBinder; any other
        // binder throws ClassCastException.
        fragment.device = ((BluetoothDeviceService.LocalBinder) binder).getDevice();
        Logger.log("RECONN", "onServiceConnected");
        if (fragment.playStatus != DevicePlayFrg.PLAY_STATUS.PLAYING && fragment.recoverType != 1) {
            fragment.startDownload();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
    }
}
