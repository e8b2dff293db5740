/*
 * Maps a device-class string to a new Bluetooth adapter through a lazily created singleton that
 * holds one shared Context. Callers get the factory once, then ask it for one adapter per device
 * class.
 */
package com.ralsadex.mhs.phone.device.ble;

import android.content.Context;

import com.ralsadex.mhs.phone.device.DeviceLog;
import com.ralsadex.mhs.phone.device.ble.measure.BloodPressureAdapter;
import com.ralsadex.mhs.phone.device.ble.measure.BodyFatScaleAdapter;
import com.ralsadex.mhs.phone.device.ble.measure.BodyScaleAdapter;
import com.ralsadex.mhs.phone.device.ble.measure.ThermometerAdapter;
import com.ralsadex.mhs.phone.device.ble.glucose.GlucoseAdapter;

/**
 * 蓝牙连接适配工厂<br>
 * 此类负责实例指定的连接方式和设备类型的蓝牙连接适配<br>
 * 若蓝牙要实现更多的适配功能，在此工厂类内扩增即可<br>
 */
public class AdapterFactory {
	private static final String TAG = "BluetoothAdapterFactory";
	
	/**
	 * Created on the first getInstance call. The Context given then is kept for every later call,
	 * and later Context arguments are ignored.
	 */
	private static AdapterFactory instance = null;
	private Context context = null;
	
	private AdapterFactory(Context context){
		this.context = context;
	}

	public static AdapterFactory getInstance(Context context) {
		if (null == instance) {
			instance = new AdapterFactory(context);
		}
		return instance;
	}
	
	/**
	 * Each call builds a fresh adapter. A null or unrecognised class string matches no branch, so
	 * null is returned and logged like any other result.
	 */
	public IDeviceAdapter getAdapter(String deviceClass) {
		DeviceAdapter adapter = null;
		if ("DEVICE_CLASS_URIT_GLUCOSE".equals(deviceClass)) {
			adapter = new GlucoseAdapter(context);
		} else if("DEVICE_CLASS_BELTER_THERMOMETER".equals(deviceClass)) {
			adapter = new ThermometerAdapter(context);
		} else if("DEVICE_CLASS_BELTER_EBLOODPRESSURE".equals(deviceClass)) {
			adapter = new BloodPressureAdapter(context);
		} else if("DEVICE_CLASS_BELTER_EBODYFATSCALE".equals(deviceClass)) {
			adapter = new BodyFatScaleAdapter(context);
		} else if("DEVICE_CLASS_BELTER_EBODYSCALE".equals(deviceClass)) {
			adapter = new BodyScaleAdapter(context);
		}
		
		DeviceLog.log("getAdapter name="+deviceClass+", adapter="+adapter);
		return adapter;
	}

}
