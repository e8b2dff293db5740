/*
 * Handles the messages GattCallback posts, on this Handler's Looper thread. It updates the
 * adapter's current device, hands discovered services to the subclass, and turns characteristic
 * values into strings for the listener.
 */
package com.ralsadex.mhs.phone.device.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Message;

import java.util.List;

class GattHandler extends Handler {
    final LeDeviceAdapter adapter;

    GattHandler(LeDeviceAdapter bleAdapter) {
        adapter = bleAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 101:
            com.ralsadex.mhs.phone.device.DeviceInfo device = (com.ralsadex.mhs.phone.device.DeviceInfo) msg.obj;
            adapter.currentDevice = device;
            if (adapter.listener != null) {
                adapter.listener.onStateChanged(device, device.getState());
            }
            break;
        case 102:
            BluetoothGatt gatt = adapter.gatt;
            // disconnect sets the adapter's gatt to null, so a discovery message arriving after it
            // is dropped here.
            if (gatt == null) {
                break;
            }
            List<BluetoothGattService> gattServices = gatt.getServices();
            adapter.handleServices(gattServices);
            break;
        // With no break, reads (103) fall through to the notification path. Both are parsed by
        // parseValue and delivered the same way, and with no listener the value is discarded.
        case 103:

        case 104:
            if (adapter.listener != null) {
                BluetoothGattCharacteristic ch = (BluetoothGattCharacteristic) msg.obj;
                if (null != ch) {
                    adapter.listener.onDataReceived(adapter.parseValue(ch.getValue()));
                }
            }
            break;
        }
    }
}
