/*
 * Binds the generic LE device to the massager: it supplies the GATT service, characteristic and
 * descriptor UUIDs, installs a DeviceDataParser for replies, and defines the text commands the app
 * sends. Each command starts with '>' and ends in "\r\n", the same line ending the parser splits
 * replies on. Scan results whose byte 16 lies between 10 and 45 are accepted only when they carry
 * the saved peer address. The static version, model, serial and UTC fields are shared across the
 * app and reset by stopLeScan.
 */
package com.ralsadex.mhs.umeheal.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralsadex.mhs.android.tools.AesCrypto;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.android.tools.StringUtils;
import com.ralsadex.mhs.umeheal.UmehealApplication;

import java.util.Arrays;

/**
 * 蓝牙按摩仪特定逻辑，uuid等
 * 
 */
public class EbelterBpDevice extends BaseBluetoothLeDevice {
	
	public static final String CMD_VERSION = ">ver\r\n";
	public static final String CMD_MODEL = ">model\r\n";
	/**
	 * Format string; the caller fills in the two %d values before sending.
	 */
	public static final String CMD_OTA = ">ota -s=%d -c=%d\r\n";
	public static final String CMD_STAT = ">stat\r\n";
	/**
	 * The device's reply lines contain "usage"; after each one the parser sends CMD_RM_USAGE.
	 */
	public static final String CMD_DUMP = ">dump usage.txt -o\r\n";
	public static final String CMD_RM_USAGE = ">rm usage.txt\r\n";
	public static final String CMD_FORMAT = ">fmt BBFS\r\n";
	
	private static final String DEVICE_TAG = "EbelterBPBluetoothDevice";
	// 蓝牙服务
	private static final String SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
	// 蓝牙特征
	private static final String CHARACTERISTIC_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb";
	// 蓝牙描述
	private static final String DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb";

	
	public static String firmwareVersion = null;
	public static final String UNKNOWN_MODEL = "UNKNOW";
	public static final String DEFAULT_UTC_ID = "UTC001";
	public static final String UTC_TAG = "utc";
	public static String utcTag = UTC_TAG;
	public static String defaultUtcId = DEFAULT_UTC_ID;
	public static String modelName = UNKNOWN_MODEL;
	/**
	 * Hardware serial from the ">model" reply's "addr" part; empty until the device answers.
	 */
	public static String HWserial = null;

	public EbelterBpDevice(Context ctx, String deviceName) {
		super(ctx, deviceName);
	}

	/**
	 * 初始化蓝牙适配器
	 * 
	 */
	public void initAdapter() {
		this.initCredentials(SERVICE_UUID, CHARACTERISTIC_UUID, DESCRIPTOR_UUID, SERVICE_UUID, CHARACTERISTIC_UUID);
		// The parser sets the context the scan broadcasts use, so it comes before start2.
		this.start(new DeviceDataParser(context, this));
		start2();
	}

	@Override
	protected void onDeviceFound(BluetoothDevice device, int rssi, byte[] arrayOfByte) {
		// Only advertisements with byte 16 between 10 and 45 go through the peer-address check;
		// all others are passed on unfiltered.
		if (arrayOfByte[16] > 9 && arrayOfByte[16] < 46) {
			Logger.log("RECONN", " blue bro str:" + Arrays.toString(arrayOfByte) + ", HEX byte:" + AesCrypto.bytesToHexList(arrayOfByte));
			// Bitwise OR of bytes 26..31. Zero is taken as no address being present.
			long lt = arrayOfByte[26] | arrayOfByte[27] | arrayOfByte[28] | arrayOfByte[29] | arrayOfByte[30] | arrayOfByte[31];
			SharedPreferences sharedPreferences = UmehealApplication.getAppContext().getSharedPreferences("DEV_STAT", 0);
			String peerAddr = sharedPreferences.getString("peer_addr", "");
			// When the address is non-zero and a peer_addr is saved, the device is accepted only
			// if the hex text of bytes 26..31 equals the saved value, ignoring case.
			if (lt != 0 && !StringUtils.isEmpty(peerAddr)) {
				StringBuffer mac = new StringBuffer();
				AesCrypto.appendHexByte(mac, arrayOfByte[26]);
				AesCrypto.appendHexByte(mac, arrayOfByte[27]);
				AesCrypto.appendHexByte(mac, arrayOfByte[28]);
				AesCrypto.appendHexByte(mac, arrayOfByte[29]);
				AesCrypto.appendHexByte(mac, arrayOfByte[30]);
				AesCrypto.appendHexByte(mac, arrayOfByte[31]);
				Logger.log("RECONN", "remark address:" + peerAddr);
				if (!peerAddr.equalsIgnoreCase(mac.toString())) {
					return;
				}
			} else if (StringUtils.isEmpty(peerAddr) || lt == 0) {
				return;
			}
		}
		super.onDeviceFound(device, rssi, arrayOfByte);
		
		// Sets utcTag back to the default for each accepted device.
		utcTag = EbelterBpDevice.UTC_TAG;
	}
	
	/**
	 * Only resets the cached version, model, serial and UTC tag to their defaults.
	 */
	public static void stopLeScan() {
		firmwareVersion = null;
		modelName = UNKNOWN_MODEL;
		utcTag = UTC_TAG;
		HWserial = null;
	}

}
