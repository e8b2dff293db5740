/*
 * Turns numbered messages into updates of a ConnectionController's current device and calls to its
 * listener, all run on this Handler's Looper thread.
 */
package com.ralsadex.mhs.phone.device.ble;

import android.os.Handler;
import android.os.Message;

class ConnectHandler extends Handler {
    final ConnectionController adapter;

    ConnectHandler(ConnectionController connectionAdapter) {
        adapter = connectionAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // For codes 104, 105 and 107, msg.obj must be a DeviceInfo. It replaces the controller's
        // current device before the state is set, so the listener receives that same object.
        switch (msg.what) {
        case 104:
            adapter.currentDevice = (com.ralsadex.mhs.phone.device.DeviceInfo) msg.obj;
            adapter.currentDevice.setState(2);
            if (adapter.listener != null) {
                adapter.listener.onStateChanged(adapter.currentDevice, 2);
            }
            break;
        case 105:
            adapter.currentDevice = (com.ralsadex.mhs.phone.device.DeviceInfo) msg.obj;
            adapter.currentDevice.setState(1);
            if (adapter.listener != null) {
                adapter.listener.onStateChanged(adapter.currentDevice, 1);
            }
            break;
        case 107:
            adapter.currentDevice = (com.ralsadex.mhs.phone.device.DeviceInfo) msg.obj;

            // The controller disconnects first. State 3 is then set and reported, so the listener
            // hears of it only after disconnect has returned.
            adapter.disconnect(adapter.currentDevice);

            adapter.currentDevice.setState(3);
            
            if (adapter.listener != null) {
                adapter.listener.onStateChanged(adapter.currentDevice, 3);
            }
            break;
        case 102:
            if (adapter.listener != null) {
                adapter.listener.onDataReceived(msg.obj.toString());
            }
            break;
        }
    }
}
