/*
 * Receives GATT events from the Android Bluetooth stack and forwards the relevant ones to the
 * adapter's Handler as numbered messages, so processing happens on that Handler's thread rather
 * than the callback thread. Connection changes post 101 with a fresh DeviceInfo, a successful
 * service discovery posts 102, a successful read posts 103, and each notification posts 104. After
 * a connect event it also starts service discovery, which leads to 102.
 */
package com.ralsadex.mhs.phone.device.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Message;

import com.ralsadex.mhs.phone.device.DeviceLog;

class GattCallback extends BluetoothGattCallback
{
    final LeDeviceAdapter adapter;
    
    GattCallback(LeDeviceAdapter bleAdapter){
        adapter = bleAdapter;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status,int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        DeviceLog.log(
            "onConnectionStateChange() newState=" + newState + ", threadid=" + Thread.currentThread().getId());
        
        // A new DeviceInfo carrying newState is built for each event, and GattHandler stores it as
        // the adapter's current device.
        final com.ralsadex.mhs.phone.device.DeviceInfo device = com.ralsadex.mhs.phone.device.DeviceInfo
            .create(gatt.getDevice(), newState);
        
        // Message.obtain sets the handler as the target, so sendToTarget queues the message on
        // that handler's Looper.
        Message msg = Message.obtain(adapter.handler, 101, device);
        msg.sendToTarget();
        
        // Discovery is started on the adapter's stored gatt, not on the callback argument, and its
        // boolean result is only logged.
        if (newState == BluetoothAdapter.STATE_CONNECTED) {
            DeviceLog.log("mBluetoothGatt.discoverServices()=" + adapter.gatt.discoverServices());
        }
        
    }
    
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status)
    {
        super.onServicesDiscovered(gatt, status);
        DeviceLog.log("onServicesDiscovered()");
        
        // On any other status nothing is posted, so handleServices is not reached for this
        // discovery.
        if (status == BluetoothGatt.GATT_SUCCESS)
        {
            adapter.handler.sendEmptyMessage(102);
        }
    }
    
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
        int status)
    {
        super.onCharacteristicRead(gatt, characteristic, status);
        DeviceLog.log("onCharacteristicRead()");
        
        if (status == BluetoothGatt.GATT_SUCCESS)
        {
            // The characteristic object itself is posted, and GattHandler reads its value only
            // when the message is handled.
            Message msg = Message.obtain(adapter.handler, 103, characteristic);
            msg.sendToTarget();
        }
    }
    
    /**
     * Writes, descriptor events, reliable writes and RSSI reads are only logged here, and nothing
     * is sent to the handler for them.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
        int status)
    {
        super.onCharacteristicWrite(gatt, characteristic, status);
        DeviceLog.log("onCharacteristicWrite()");
    }
    
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        super.onCharacteristicChanged(gatt, characteristic);
        // Notifications carry no status and are always posted. A copy holding the value as it is
        // when this callback fires is sent, so later notifications cannot overwrite it.
        final BluetoothGattCharacteristic snapshot = new BluetoothGattCharacteristic(
            characteristic.getUuid(), characteristic.getProperties(), characteristic.getPermissions());
        snapshot.setValue(characteristic.getValue().clone());
        Message msg = Message.obtain(adapter.handler, 104, snapshot);
        msg.sendToTarget();
    }
    
    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
    {
        super.onDescriptorRead(gatt, descriptor, status);
        DeviceLog.log("onDescriptorRead()");
        
    }
    
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
    {
        super.onDescriptorWrite(gatt, descriptor, status);
        DeviceLog.log("onDescriptorWrite()");
    }
    
    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status)
    {
        super.onReliableWriteCompleted(gatt, status);
        DeviceLog.log("onReliableWriteCompleted()");
    }
    
    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status)
    {
        super.onReadRemoteRssi(gatt, rssi, status);
        DeviceLog.log("onReadRemoteRssi()");
    }
}
