/*
 * Base for BLE device adapters. It owns at most one BluetoothGatt, routes GATT callbacks through
 * GattCallback into GattHandler, and leaves service handling and value parsing to subclasses.
 * connect opens or reuses the connection, service discovery then leads to handleServices, and
 * reads or notifications come back to the listener as parseValue strings.
 */
package com.ralsadex.mhs.phone.device.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.ralsadex.mhs.phone.device.DeviceLog;

import java.util.List;

/**
 * 蓝牙低功耗协议设备连接适配器<br>
 */
@SuppressLint("NewApi")
public abstract class LeDeviceAdapter extends DeviceAdapter {
	private static final String TAG = "LeBluetoothDeviceAdapter";
	
	/**
	 * These values match the literal codes GattCallback posts and GattHandler switches on.
	 */
	private static final int MSG_CONNECTION_STATE = 101;
	private static final int MSG_SERVICES_DISCOVERED = 102;
	private static final int MSG_CHARACTERISTIC_READ = 103;
	private static final int MSG_CHARACTERISTIC_CHANGED = 104;
	
	com.ralsadex.mhs.phone.device.DeviceInfo currentDevice = null;
	protected BluetoothGatt gatt = null;
	
	/**
	 * Built at construction without a Looper argument, so it uses the Looper of the thread that
	 * creates the adapter, and that thread must have one.
	 */
	Handler handler = new GattHandler(this);
	private final BroadcastReceiver receiver = new LeStateReceiver(this);
	private final BluetoothGattCallback gattCallback = new GattCallback(this);
	
	public LeDeviceAdapter(Context context) {
		super(context);
	}
	
	@Override
	public void register() {
		 IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
	        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
	        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
	        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
	        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
	        intentFilter.addAction(BluetoothDevice.ACTION_CLASS_CHANGED);
	        intentFilter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
	        
	        intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
	        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
	        intentFilter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
	        context.registerReceiver(receiver, intentFilter);
	}
	
	@Override
	public void unregister() {
		// unregisterReceiver throws if the receiver is not currently registered, so register must
		// have run first.
		if (null != receiver)
			context.unregisterReceiver(receiver);
	}
	
	@Override
	public boolean connect(com.ralsadex.mhs.phone.device.DeviceInfo device) {
		DeviceLog.log("connect() device="+(null==device ? null : device.getAddress()));
		boolean ok = false;
		if (null == bluetoothAdapter || null==device || TextUtils.isEmpty(device.getAddress())) {
			DeviceLog.log("connect() error 0");
			ok = false;
		} else if(null!=currentDevice && !TextUtils.isEmpty(currentDevice.getAddress()) && device.getAddress().equals(currentDevice.getAddress()) && null!=gatt) {
			DeviceLog.log("connect() reconn");
			ok = gatt.connect();
		} else {
			BluetoothDevice gattDevice = bluetoothAdapter.getRemoteDevice(device.getAddress());
			// currentDevice is replaced before the null check, so it changes even on the error
			// path.
			currentDevice = com.ralsadex.mhs.phone.device.DeviceInfo.create(gattDevice);
			if(null==gattDevice) {
				DeviceLog.log("connect() error 1");
			} else {
				DeviceLog.log("connect() connectGatt");
				// The previous connection is closed before a new one is opened, keeping one gatt
				// per adapter.
				if (null != gatt) {
					gatt.disconnect();
					gatt.close();
				}
				gatt = gattDevice.connectGatt(context, false, gattCallback);
				DeviceLog.log("connect() mBluetoothGatt="+gatt);
				// true only means the request was issued, with autoConnect false. The outcome
				// arrives later through GattCallback.
				ok = true;
			}
		}
		return ok;
	}
	
	@Override
	public boolean disconnect(com.ralsadex.mhs.phone.device.DeviceInfo device) {
		DeviceLog.log("disConnect() device="+device);
		// The device argument is ignored. The single gatt is closed and cleared, currentDevice
		// keeps its value, and true is returned even when nothing was open.
		if (bluetoothAdapter != null && gatt != null) {
			gatt.disconnect();
			gatt.close();
			gatt = null;
		}
		return true;
	}
	

	@Override
	public abstract boolean isSupported(String deviceClass);

	/**
	 * 当前连接上的设备<br>
	 * @return 当前连接上的设备，null表示未连接
	 */
	@Override
	public com.ralsadex.mhs.phone.device.DeviceInfo getCurrentDevice() {
		return currentDevice;
	}
	
	/**
	 * 获取Characteristic请求返回的值<br>
	 * 返回请求数据的解析结果
	 * @param values Characteristic请求返回的二进制数据
	 * @return 解析结果
	 */
	protected abstract String parseValue(byte[] values);
	
	/**
	 * 处理检测到的服务<br>
	 * 连接后会自动执行发现设备的指定服务，如需读取或发送数据，在服务处理中进行，
	 * 读取特征的请求函数是异步的，当读取到数据时自动调用handler
	 * @param gattServices 检测到的服务
	 */
	protected abstract void handleServices(List<BluetoothGattService> gattServices);
}
