/*
 * An Android bound service that owns one active BLE device object and listens for that device's
 * events through a local broadcast receiver. onCreate registers DeviceEventReceiver for the
 * actions built in createIntentFilter. Each onBind releases the previous device and creates a new
 * one from the "deviceType" extra. onDestroy releases the device and unregisters the receiver. The
 * package-level helpers turn event strings into a stored peer address or into static fields of
 * EbelterBpDevice. The static helpers ask ActivityManager whether this service is running.
 */
package com.ralsadex.mhs.umeheal.device;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.collection.BehaviorCollection;
import com.ralsadex.mhs.umeheal.db.MassageDb;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceService extends Service {

	/**
	 * The TAG of bluetooth le
	 */
	private static final String TAG = "BluetoothDeviceService";

	/**
	 * The shared preferences name.
	 */
	public static final String PREFS_NAME = "DEV_STAT";

	/**
	 * The shared preferences key "peer address".
	 */
	public static final String PEER_ADDR_KEY = "peer_addr";

	private List<BaseBluetoothLeDevice> devices = new ArrayList<BaseBluetoothLeDevice>();

	/**
	 * The single active device, or null. onBind replaces it and releases the old one, and
	 * releaseDevice clears it. LocalBinder.getDevice hands this reference to the bound client.
	 */
	BaseBluetoothLeDevice device;

	/**
	 * The bind instance of the service.
	 * 建立与activity关联的绑定对象extends binder
	 */
	private final IBinder binder = new LocalBinder();

	/**
	 * To indicate if we connected to device.
	 */
	public static boolean connected = false;

	private MassageDb database = null;

	public class LocalBinder extends Binder {
		/**
		 * Get the device context instance.
		 */
		// 单设备获取方式
		public BaseBluetoothLeDevice getDevice() {
			return device;
		}

		// 多设备获取方式
		public List<BaseBluetoothLeDevice> getDevices() {
			return devices;
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// BLE APIs need API level 18. Below that the client gets a null binder, so the bind gives
		// it no device.
		if (Build.VERSION.SDK_INT < 18) {
			Toast.makeText(this, "手机不支持蓝牙4.0,无法使用", Toast.LENGTH_LONG).show();
			return null;
		} else {
			// The extra defaults to -1 when it is absent. That falls to the default branch, which
			// leaves device null while still returning the binder.
			int deviceType = arg0.getIntExtra("deviceType", -1);

			// Releasing before the switch means a rebind never leaves two device objects holding
			// the adapter at once, even when the new type creates nothing.
			if (device != null) {
				device.release();
				device = null;
			}

			switch (deviceType) {
			// Type 11 is the only type that builds a device. initAdapter runs right away, so the
			// adapter is ready before the client gets the binder.
			case 11:
				device = new EbelterBpDevice(this, "Umeheal");
				((EbelterBpDevice) device).initAdapter();
				break;
			default:
				break;
			}
		}
		return binder;
	}

	/**
	 * The broadcast receiver for device events.
	 */
	protected final BroadcastReceiver receiver = new DeviceEventReceiver(this);

	@Override
	public void onCreate() {
		super.onCreate();

		if (Build.VERSION.SDK_INT < 18) {
			Toast.makeText(this, "手机不支持蓝牙4.0,无法使用", Toast.LENGTH_LONG).show();
		} else {
			// The receiver is registered only on API 18 and above, and only with
			// LocalBroadcastManager, so it sees just in-process broadcasts.
			LocalBroadcastManager.getInstance(this).registerReceiver(receiver, createIntentFilter());
			Log.e("RECONN", "服务启动");
		}
	}

	/**
	 * Register broadcast receiver for GATT events.
	 */
	private static IntentFilter createIntentFilter() {
		// Only these actions reach DeviceEventReceiver. An action broadcast elsewhere that is not
		// listed here is never delivered to it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralsadex.bluetooth.ble.CONNECT_FAILURE");
		intentFilter.addAction("com.ralsadex.bluetooth.ble.CONNECT_SUCCESS");
		intentFilter.addAction("com.ralsadex.bluetooth.ble.SERVICE_DISCOVERED");
		intentFilter.addAction("com.ralsadex.bluetooth.ble.WRITE_FAILURE");
		intentFilter.addAction("com.ralsadex.bluetooth.ble.WRITE_SUCCESS");
		intentFilter.addAction("com.ralsadex.bluetooth.ble.NOT_SUPPORT_BLUETOOTHLE");
		intentFilter.addAction("com.ralsadex.bluetooth.ble.DEVICE_FOUNDED");
		intentFilter.addAction("com.ralsadex.bluetooth.ble.START_SCANNING");
		intentFilter.addAction("com.ralsadex.bluetooth.ble.DEVICE_NOT_FOUNDED");
		intentFilter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_OFF");
		intentFilter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_VERSION");
		intentFilter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_MODEL");
		intentFilter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_RECOVER_DATA");
		return intentFilter;
	}

	final void savePeerAddress(Context context, String data) {
		// data is expected to be "peer_addr" plus one separator character and then the address.
		// Example: "peer_addr=XYZ" gives a start index of 9 + 1 = 10 and yields "XYZ". Input
		// shorter than 10 characters throws StringIndexOutOfBoundsException.
		String address = data.substring(PEER_ADDR_KEY.length() + 1, data.length());
		// An empty address leaves the stored preference unchanged.
		if (address.length() < 1)
			return;
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PEER_ADDR_KEY, address);
		editor.commit();
	}

	final void parseDeviceInfo(Context context, String data) {
		// split drops trailing empty strings, so the array is empty only when data is made only of
		// commas, such as ",,". An empty data string yields one empty element.
		String[] sArr = data.split(",");
		if (sArr.length < 1)
			return;

		for (String s : sArr) {
			// This takes the segment minus its first four characters, not the text after wherever
			// "addr" occurs. A segment containing both "addr" and "model=" goes to this branch
			// only. Example: "addr1234" gives "1234" for both modelName and HWserial.
			if (s.contains("addr")) {
				EbelterBpDevice.modelName = s.substring("addr".length(), s.length());
				EbelterBpDevice.HWserial = EbelterBpDevice.modelName;
			}
			else if (s.contains("model="))
				EbelterBpDevice.defaultUtcId = s.substring("model=".length(), s.length());
		}
		// The device is recorded for the current user even when no segment matched, using whatever
		// static values EbelterBpDevice already holds.
		User user = UserMgr.getCurrentUser();
		BehaviorCollection.getInstance(context).recordDevice(user.userId.longValue(), "Umeheal",
				EbelterBpDevice.defaultUtcId, EbelterBpDevice.modelName, EbelterBpDevice.defaultUtcId,
				EbelterBpDevice.defaultUtcId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The device is released before the receiver is unregistered, so broadcasts sent during
		// release can still reach the receiver.
		releaseDevice();
		if (receiver != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		Log.e("RECONN", "服务销毁");
	}

	private void releaseDevice() {
		if (device != null) {
			device.release();
			device = null;
		}
		connected = false;

		// The static LE scan is stopped whether or not a device existed.
		EbelterBpDevice.stopLeScan();
	}

	/**
	 * 判断本服务是否处于运行状态
	 */
	public static boolean isRunning(Context context) {
		// Matches on the fully qualified class name of this service.
		return isServiceRunning(context, BluetoothDeviceService.class.getName());
	}

	/**
	 * 判断某个服务是否处于运行状态
	 */
	public static boolean isServiceRunning(Context context, String ServiceName) {

		ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		int iMaxNum = 0;

		while (true) {

			// The request limit grows by 50 per pass until the returned list is shorter than the
			// limit. Example: with 120 running services, the requests for 50 and for 100 both come
			// back full, and the request for 150 returns all 120.
			iMaxNum += 50;

			List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(iMaxNum);

			// the list may have been truncated, ask again for more entries
			if (runningService.size() == iMaxNum) {

				continue;

			}

			// Only a list shorter than the limit gets here, so it holds every running service and
			// a miss means the service is not running.
			if (runningService.size() > 0) {

				for (int i = 0; i < runningService.size(); i++) {

					if (runningService.get(i).service.getClassName().toString().equals(ServiceName)) {

						return true;

					}

				}

				return false;

			} else {
				return false;
			}

		}
	}
}
