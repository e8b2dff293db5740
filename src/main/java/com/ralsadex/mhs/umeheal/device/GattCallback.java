/*
 * Receives the Android GATT callbacks for one BaseBluetoothLeDevice and drives its session. On
 * connect it starts service discovery and broadcasts success; on disconnect it tears the session
 * down. Discovery finds the configured service, characteristic and descriptor by comparing UUID
 * strings, then enables notifications. Values that are read or notified are posted to the device
 * as event 13, which ReadHandler passes on to the device callback. Every connection broadcast
 * carries device.targetAddress.
 */
package com.ralsadex.mhs.umeheal.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.ralsadex.mhs.android.tools.Logger;

import java.util.List;

/**
 * GATT Call backs
 */
class GattCallback extends BluetoothGattCallback {

	final BaseBluetoothLeDevice device;

	GattCallback(BaseBluetoothLeDevice device) {
		this.device = device;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status,
			int newState) {

		// Any state other than connected or disconnected, such as connecting, is ignored.
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			/* GATT Profile connected, then start service discovery */
 			if (device.gatt != null)
				device.gatt.discoverServices();
			// CONNECT_SUCCESS is sent as soon as discovery is requested, before any services are
			// known.
			BaseBluetoothLeDevice.DeviceCallback.broadcastString(
					"com.ralsadex.bluetooth.ble.CONNECT_SUCCESS",
					device.targetAddress);
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			/* GATT Profile disconnected, then close GATT */
			BaseBluetoothLeDevice.DeviceCallback.broadcastString(
					"com.ralsadex.bluetooth.ble.CONNECT_FAILURE",
					device.targetAddress);
			// The pending scan timeout is removed after the scan stops, so a disconnect is not
			// followed later by a DEVICE_NOT_FOUNDED broadcast.
			device.closeGatt();// 关闭gatt
			device.stopScan();
			device.handler.removeCallbacks(device.scanTimeoutTask);
		}

	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {

		// On a failed discovery nothing is broadcast and the connection is left as it is.
		if (status != BluetoothGatt.GATT_SUCCESS)
			return;

		// find out target service that will be used to communicate with the
		// device.
		List<BluetoothGattService> srvList = gatt.getServices();
		BluetoothGattService target = null;
		for (int i = 0; i < srvList.size(); i++) {
			// The comparison is on the exact toString form of the UUID, so serviceUuid must be in
			// lowercase canonical form to match.
			if (srvList.get(i).getUuid().toString()
					.equals(device.serviceUuid)) {
				target = srvList.get(i);
				break;
			}
		}
		if (target == null) {
			/* Target service not found */
			abortDiscovery();
			return;
		}
		Log.d("debug", target.getUuid().toString());

		// find out the target characteristic via which the device will be
		// notified
		for (int i = 0; i < target.getCharacteristics().size(); i++) {
			if (target.getCharacteristics().get(i).getUuid().toString()
					.equals(device.characteristicUuid)) {
				// The match is stored on the device, which later uses it for notifications and
				// presumably for writes.
				device.writeCharacteristic = target.getCharacteristics().get(i);
				break;
			}
		}
		if (device.writeCharacteristic == null) {
			abortDiscovery();
			return;
		}

		Log.d("debug", device.writeCharacteristic.getUuid().toString());

		// Enabling notification locally is not enough; the descriptor write below asks the
		// peripheral to send changes, which then arrive in onCharacteristicChanged.
		device.gatt.setCharacteristicNotification(
				device.writeCharacteristic, true);

		BluetoothGattDescriptor descriptor = null;
		for (int i = 0; i < device.writeCharacteristic.getDescriptors()
				.size(); i++) {
			if (device.writeCharacteristic.getDescriptors().get(i).getUuid()
					.toString()
					.equals(device.descriptorUuid)) {
				descriptor = device.writeCharacteristic.getDescriptors()
						.get(i);
				break;
			}
		}
		if (descriptor == null) {
			abortDiscovery();
			return;
		}

		Logger.log("RECONN", "Descriptor:" + descriptor.getUuid().toString()
				+ ", Permission:" + descriptor.getPermissions() + ",Value:"
				+ descriptor.getValue());

		descriptor
				.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		// writeDescriptor only queues the write. SERVICE_DISCOVERED is broadcast without waiting
		// for onDescriptorWrite, which is empty here.
		device.gatt.writeDescriptor(descriptor);

		BaseBluetoothLeDevice.DeviceCallback.broadcastString(
				"com.ralsadex.bluetooth.ble.SERVICE_DISCOVERED",
				device.targetAddress);
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			// Only successful reads are forwarded; failed reads are dropped without notice.
			device.postEvent(13,
					characteristic.getValue());
		}

	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		// Each notified value is forwarded as event 13, the same path as a successful read.
		device.postEvent(13,
				characteristic.getValue());
	}

	@Override
	public void onDescriptorRead(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
	}

	@Override
	public void onDescriptorWrite(final BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
	}

	@Override
	public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
	}

	/**
	 * Clears deviceFound and runs the scan timeout task at once on the GATT callback thread,
	 * instead of waiting for its delay. With ScanTimeoutTask this stops the scan and reports that
	 * no device was found.
	 */
	protected void abortDiscovery() {
		device.deviceFound = false;
		if (device.scanTimeoutTask != null)
			device.scanTimeoutTask.run();
	}

}
