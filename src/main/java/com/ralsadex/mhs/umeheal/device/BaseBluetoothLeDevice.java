/*
 * Manages one Bluetooth LE peripheral chosen by address. start2 checks for LE support and turns
 * the adapter on, setScanning scans with a ten-second timeout, onDeviceFound stops scanning and
 * opens GATT, and writeData sends bytes in 20-byte chunks. Progress goes out as local broadcasts
 * through the static DeviceCallback helpers. A handler on the constructing thread runs the scan,
 * timeout and retry tasks, start launches two worker threads, and the post methods queue work on
 * outputHandler. release stops scanning, closes GATT, unregisters the receiver and drops the
 * handlers.
 */
package com.ralsadex.mhs.umeheal.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ralsadex.mhs.android.tools.AesCrypto;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.umeheal.device.firmware.FirmwareUpdater;

public class BaseBluetoothLeDevice {

    private static final String TAG = "BaseBluetoothLeDevice";

    /**
     * The helpers send these actions through LocalBroadcastManager, so receivers must register
     * there, not on a Context, to receive them.
     */
    public static final String ACTION_START_SCANNING = "com.ralsadex.bluetooth.ble.START_SCANNING";
    public static final String ACTION_FINISH_SCANNING = "com.ralsadex.bluetooth.ble.FINISH_SCANNING";
    public static final String ACTION_DEVICE_NOT_FOUND = "com.ralsadex.bluetooth.ble.DEVICE_NOT_FOUNDED";
    public static final String ACTION_DEVICE_FOUNDED = "com.ralsadex.bluetooth.ble.DEVICE_FOUNDED";
    public static final String ACTION_CONNECT_SUCCESS = "com.ralsadex.bluetooth.ble.CONNECT_SUCCESS";
    public static final String ACTION_WRITE_SUCCESS = "com.ralsadex.bluetooth.ble.WRITE_SUCCESS";
    public static final String ACTION_WRITE_FAILURE = "com.ralsadex.bluetooth.ble.WRITE_FAILURE";
    public static final String ACTION_CONNECT_FAILURE = "com.ralsadex.bluetooth.ble.CONNECT_FAILURE";
    public static final String ACTION_SERVICE_DISCOVERED = "com.ralsadex.bluetooth.ble.SERVICE_DISCOVERED";

    public static final String ACTION_NOT_SUPPORT_BLE = "com.ralsadex.bluetooth.ble.NOT_SUPPORT_BLUETOOTHLE";

    /**
     * Milliseconds that writeData sleeps before each chunk: a 45-byte write at 25 ms sleeps three
     * times, 75 ms in all.
     */
    public static final int DEFAULT_WRITE_DELAY = 25;
    public static final int LONG_WRITE_DELAY = 75;

    public static WAITREPLYTYPE replyWaitType = WAITREPLYTYPE.NONE;
    public enum WAITREPLYTYPE {
        NONE, MD5,
    }
    /**
     * Reply handlers implement onReply. The static helpers wrap an action and an optional payload
     * in an Intent and send it locally.
     */
    public abstract static class DeviceCallback {
		public static final String EXTRA_RECEIVE_DATA = "com.ralsadex.bluetoothle.EXTRA_RECEIVE_DATA";
		public static final String ACTION_RECEIVE_DATA = "com.ralsadex.bluetooth.RECEIVE_DATA";

        protected static Context appContext;
        protected BaseBluetoothLeDevice device;
        protected FirmwareUpdater firmwareUpdater = null;

        public DeviceCallback(Context ctx, BaseBluetoothLeDevice dev) {
            // appContext is static, so the most recently built callback's context serves every
            // helper without the To suffix. A callback must be built before those helpers are
            // called.
            appContext = ctx;
            device = dev;
        }

        public void setFirmwareUpdater(FirmwareUpdater updater) {
			this.firmwareUpdater = updater;
		}

		public abstract void onReply(byte[] data, WAITREPLYTYPE mWAITREPLYTYPE);
        
        

	    /**
	     * Sets bit i of ori: ori 1 with i 2 gives 5. Java shifts use only the low five bits of i,
	     * so i 33 sets bit 1.
	     */
	    public static int combineBits(int ori, int i) {
	        return ori | (1 << i);
	    }

	    /**
	     * val1 is the high byte: bytes 0xFF and 0xFE give 65534 here, where combineShort returns
	     * -2.
	     */
	    public static int combineUnsigned (byte val1, byte val2) {
	        return combineShort(val1, val2) & 0xffff;
	    }

	    /**
	     * The masks block sign extension. Without & 0xff, a negative val2 such as 0x80 would set
	     * every upper bit and hide val1.
	     */
	    public static short combineShort(byte val1, byte val2) {
	        return (short) (((val1 << 8)&0xff00) | (val2 & 0xff));
	    }

	    /**
		 * 发送本地广播
		 *
		 * @param action
		 *            广播的 action
		 */
		public static void broadcastAction(final String action) {
			final Intent intent = new Intent(action);

			intent.setAction(action);
			LocalBroadcastManager.getInstance(appContext)
					.sendBroadcast(intent);
		}

		/**
		 * Every payload helper uses the single key EXTRA_RECEIVE_DATA, so a receiver chooses its
		 * getter (string array, string, int or bytes) from the action.
		 */
		public static void broadcastArray(final String action, final String[] data) {
			final Intent intent = new Intent(action);

			intent.setAction(action);
			intent.putExtra(EXTRA_RECEIVE_DATA, data);
			LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
		}
		
		public static void broadcastString(final String action, final String data) {
			final Intent intent = new Intent(action);
			
			intent.setAction(action);
			intent.putExtra(EXTRA_RECEIVE_DATA, data);
			LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
		}
		
		public static void broadcastInt(final String action, final int data) {
			final Intent intent = new Intent(action);
			
			intent.setAction(action);
			intent.putExtra(EXTRA_RECEIVE_DATA, data);
			LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
		}
		
		public static void broadcastBytes(final String action, final byte[] data) {
			final Intent intent = new Intent(action);
			
			intent.setAction(action);
			intent.putExtra(EXTRA_RECEIVE_DATA, data);
			LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
		}
		
		/**
		 * 将广播发送至 指定的 context 
		 * 
		 * @param action
		 *            广播的 action
		 * @param context
		 *            指定的 context
		 */
		public static void broadcastActionTo(final String action, Context context) {
			// The To variants use the given context instead of the static appContext, so they work
			// before any DeviceCallback exists.
			final Intent intent = new Intent(action);

			intent.setAction(action);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}

		public static void broadcastArrayTo(final String action, final String[] data, Context context) {
			final Intent intent = new Intent(action);

			intent.setAction(action);
			intent.putExtra(EXTRA_RECEIVE_DATA, data);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
		
		public static void broadcastStringTo(final String action, final String data, Context context) {
			final Intent intent = new Intent(action);
			
			intent.setAction(action);
			intent.putExtra(EXTRA_RECEIVE_DATA, data);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
		
		public static void broadcastIntTo(final String action, final int data, Context context) {
			final Intent intent = new Intent(action);
			
			intent.setAction(action);
			intent.putExtra(EXTRA_RECEIVE_DATA, data);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
		
		public static void broadcastBytesTo(final String action, final byte[] data, Context context) {
			final Intent intent = new Intent(action);
			
			intent.setAction(action);
			intent.putExtra(EXTRA_RECEIVE_DATA, data);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}

    }

    String targetAddress;



    private static final long SCAN_TIMEOUT_MS = 10 * 1000;

    /**
     * release removes any pending MSG_CLEAR_EVENTS before dropping eventHandler. The post methods
     * carry their data as the message obj under the three send codes.
     */
    private static final int MSG_CLEAR_EVENTS = 0x0d;
    private static final int MSG_SEND_BYTES = 0x0e;
    private static final int MSG_SEND_TEXT = 0x0f;
    private static final int MSG_SEND_TEXT_ALT = 0x10;

    protected Context context;

    DeviceCallback callback;

    BluetoothAdapter bluetoothAdapter;

    /**
     * Set by onDeviceFound and cleared by closeGatt; writeData returns at once while this field or
     * writeCharacteristic is null.
     */
    BluetoothGatt gatt;
    BluetoothGattCharacteristic writeCharacteristic;

    public boolean autoReconnect = false;
	public String deviceName;
	public byte[] lastReply;

    /**
     * While either handler is null, postEvent and the post methods drop their messages silently;
     * release sets both to null.
     */
    Handler eventHandler;

    Handler outputHandler;

	public int writeDelay = DEFAULT_WRITE_DELAY;

	public void setWriteDelay(int mWriteDelay) {
		this.writeDelay = mWriteDelay;
	}
    
    public int getWriteDelay() {
		return writeDelay;
	}

	public BaseBluetoothLeDevice(Context ctx, String address) {
        context = ctx;
        targetAddress = address;
    }

    public boolean isBleSupported() {
        return this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    String serviceUuid;
    String characteristicUuid;
    String descriptorUuid;
    private String deviceSecret;
    private String deviceToken;

    public void initCredentials(String id, String secret, String key, String dSecret, String token) {
        // Assignment is positional: id becomes serviceUuid, secret becomes characteristicUuid and
        // key becomes descriptorUuid, while dSecret and token go to the private fields.
        serviceUuid = id;
        characteristicUuid = secret;
        descriptorUuid = key;
        deviceSecret = dSecret;
        deviceToken = token;

	    Log.d("debug", "init");
    }


    public void start2() {
        if (!isBleSupported()) {
            DeviceCallback.broadcastAction(ACTION_NOT_SUPPORT_BLE);
	        return;
        }
        // API 18 introduced the LE scan and connectGatt calls used below, so older systems also
        // receive the not-supported broadcast.
        if (Build.VERSION.SDK_INT < 18) {
            DeviceCallback.broadcastAction(ACTION_NOT_SUPPORT_BLE);
	        Log.d("debug", "不支持");
	        return;
        }

        // 检查蓝牙开启和自动开启
        if (context != null) {
	        Log.d("debug", "mContext != null");
            // The receiver is registered before enable() so that the state change enable()
            // triggers can reach stateReceiver. The flag lets release unregister it only once.
            final IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(stateReceiver, intentFilter);
            receiverRegistered = true;

	        openAdapter();
	        if (bluetoothAdapter == null || bluetoothAdapter.isEnabled()) {
		        setScanning(true);
		        return;
	        }
	        // A false return means the system did not start turning Bluetooth on, so scheduleRetry
	        // posts enableRetryTask three seconds later instead of scanning now.
	        if (!bluetoothAdapter.enable()) {
		        scheduleRetry();
	        }
        }
	}


    // 蓝牙开启失败后延时执行
    private Runnable enableRetryTask = new DeviceNotFoundNotifier(this);
    private boolean receiverRegistered = false;

    protected void scheduleRetry() {
        // Removing the task first keeps at most one retry pending, so repeated failures restart
        // the three-second wait rather than stacking tasks.
        handler.removeCallbacks(enableRetryTask);
        handler.postDelayed(enableRetryTask, 3000);
    }

	/**
	 * 开始搜索外设
	 */
	public void startScanning() {
		setScanning(true);
	}

    /**
	 * 停止搜索外设
	 */
	public void stopScanning() {
		setScanning(false);
	}

	@SuppressLint("NewApi")
	void openAdapter() {
		final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
	}

    /**
     * start() runs each of these on a new Thread, so every call to start() adds two threads.
     */
    protected Runnable connectWorker = new ReadLooper(this);
    protected Runnable writeWorker = new WriteLooper(this);

    public void reset() {
        // Stops scanning, drops the connection and any pending retry or timeout, then runs
        // AdapterEnableTask on handler after 300 ms.
        stopScan();
	    closeGatt();
        handler.removeCallbacks(enableRetryTask);
        handler.removeCallbacks(scanTimeoutTask);
        handler.postDelayed(new AdapterEnableTask(this), 300);
    }

	public void start(DeviceCallback callback) {
		// The callback is assigned before the threads start, and Thread.start guarantees that both
		// workers see it.
		this.callback = callback;
        new Thread(connectWorker).start();
        new Thread(writeWorker).start();
	}

    public DeviceCallback getCallback() {
        return callback;
    }



	/**
     * 发送字节数据
     * @param data 数据
     */
    public void postBytes(byte[] data) {
        // The bytes are queued, so the call returns at once; with no outputHandler they are
        // dropped without notice.
        if (outputHandler != null) {
            outputHandler.obtainMessage(MSG_SEND_BYTES, data).sendToTarget();
        }
    }

    /**
     * 发送文本指令
     * @param txt 文本
     */

    public void postText(String txt) {
        if (outputHandler != null) {
            outputHandler.obtainMessage(MSG_SEND_TEXT, txt).sendToTarget();
        }
    }

    /**
     * 发送文本指令（另一种消息类型）
     * @param txt 文本
     */
    public void postTextAlt(String txt) {
        if (outputHandler != null) {
            outputHandler.obtainMessage(MSG_SEND_TEXT_ALT, txt).sendToTarget();
        }
    }


	/**
	 * 发送数据，超过20字节时分包写入
	 * 
	 * @param data 要写入的数据
	 */
	@SuppressLint("NewApi")
	public void writeData(byte[] data) {
		if (writeCharacteristic == null || gatt == null || data == null) {
			return;
		}

		Logger.log("RECONN_SEN", "send command(" + this.writeDelay + "):" + new String(data) + ", hex byte:" + AesCrypto.bytesToHex(data));
		byte[] temp;
		try {
            int n = this.writeDelay;
            if (data.length <= 20) {
				// Android GATT runs one operation at a time, so the sleep gives the previous write
				// time to finish before the characteristic's value is replaced.
				SystemClock.sleep(n);
				writeCharacteristic.setValue(data);
				this.gatt.writeCharacteristic(this.writeCharacteristic);
			} else {
				// For 45 bytes: div is 2 and rem is 5, giving chunks of 20, 20 and 5. Twenty bytes
				// is the payload of one write at the default MTU.
				int div = data.length / 20;
				int rem = data.length % 20;
				for (int i = 0; i < div; i++) {
					SystemClock.sleep(n);
					temp = new byte[20];
					System.arraycopy(data, i * 20, temp, 0, 20);
					writeCharacteristic.setValue(temp);
					this.gatt.writeCharacteristic(this.writeCharacteristic);
				}
				if (rem != 0) {
					SystemClock.sleep(n);
					byte[] rems = new byte[rem];
					System.arraycopy(data, 20 * div, rems, 0, rem);
					writeCharacteristic.setValue(rems);
					this.gatt.writeCharacteristic(this.writeCharacteristic);
				}
			}

        } catch (Exception e) {
            /* Ignore */
		}
		// Reached even after a caught exception, so a delay set with setWriteDelay, such as
		// LONG_WRITE_DELAY, lasts for one call; set it again before each slow write.
		this.setWriteDelay(DEFAULT_WRITE_DELAY);
	}

    public void closeGatt() {
		// With no adapter, gatt stays set; otherwise it is set to null even below API 18.
		if (bluetoothAdapter == null || this.gatt == null) {
			return;
		}

        if (Build.VERSION.SDK_INT >= 18) {
            // disconnect ends the link and close frees the client. A closed BluetoothGatt cannot
            // be reused, so reconnecting needs a new connectGatt call.
            this.gatt.disconnect();
            this.gatt.close();
        }

        this.gatt = null;
	}

    @SuppressLint("NewApi")
    public void release() {
	    // removeCallbacks must run before handler is set to null. After that, reset, scheduleRetry
	    // and setScanning need a handler and must not be called on this instance.
	    closeGatt();

        stopScan();
        handler.removeCallbacks(enableRetryTask);
        handler.removeCallbacks(scanTimeoutTask);
        handler = null;

	    deviceFound = false;

        try {
            // Unregister failures are swallowed, and clearing the flag stops a second release from
            // unregistering again.
            if (receiverRegistered) {
                context.unregisterReceiver(stateReceiver);
		        receiverRegistered = false;
            }
        } catch (Exception e){
            /* Ignore */
        }

        if (eventHandler != null) {
            eventHandler.removeMessages(MSG_CLEAR_EVENTS);
            eventHandler = null;
        }
        outputHandler = null;
    }





    /**
     * new Handler() binds to the constructing thread's Looper, so this object must be built on a
     * Looper thread such as the main one. The scan, timeout and retry tasks run on that thread.
     */
    Handler handler = new Handler();


    Runnable scanTimeoutTask = new ScanTimeoutTask(this);

    private final BroadcastReceiver stateReceiver = new AdapterStateReceiver(this);

    boolean deviceFound = false;

    /**
     * stopLeScan must receive the same callback object that startLeScan received, or the scan is
     * not stopped.
     */
    @SuppressLint("NewApi")
    private BluetoothAdapter.LeScanCallback leScanCallback = new ScanResultCallback(this);

    @SuppressLint("NewApi")
    private final BluetoothGattCallback gattCallback = new GattCallback(this);

	void setScanning(boolean scanning) {
		if (scanning) {
			// Clearing the old timeout first keeps only one pending. If isDiscovering reports
			// true, scanning is stopped and ScanStartTask is posted to run 300 ms later instead.
			handler.removeCallbacks(scanTimeoutTask);
			if (bluetoothAdapter.isDiscovering()) {
				Logger.log("RECONN", "stop discovering first, then start again.");
				stopScanning();
				handler.postDelayed(new ScanStartTask(this), 300);
			} else {
				// setScanning(false) leaves this task pending; only reset, release or another
				// setScanning(true) removes it.
				handler.postDelayed(scanTimeoutTask, SCAN_TIMEOUT_MS);
				DeviceCallback.broadcastAction(ACTION_START_SCANNING);
				startLeScan();
			}
		} else {
			stopScan();
		}
	}

	@SuppressLint("NewApi")
	void stopScan() {
		if (bluetoothAdapter != null) {
			Logger.log("RECONN", "stopLeScan");
			bluetoothAdapter.stopLeScan(leScanCallback);
		}
	}

    @SuppressLint("NewApi")
    final void startLeScan() {
        if (bluetoothAdapter != null)
            Logger.log("RECONN", "startLeScan:" + bluetoothAdapter.startLeScan(leScanCallback));
    }

	protected void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
	    deviceFound = true;
	    // 发现设备才停止扫描
	    DeviceCallback.broadcastArray(ACTION_DEVICE_FOUNDED, new String[] {targetAddress, device.getAddress()});
	    setScanning(false);

	    if (Build.VERSION.SDK_INT >= 18) {
		    // With autoConnect false, Android makes one direct connection attempt. gatt is stored
		    // at once, before the connection completes.
		    gatt = device.connectGatt(context, false, gattCallback);
	    }

    }

    protected void postEvent(int eventId, Object confirm) {
        // eventId becomes the message's what and confirm its obj. The message is dropped when
        // eventHandler is null, as it is after release.
        if (eventHandler != null) {
            eventHandler.obtainMessage(eventId, confirm).sendToTarget();
        }
    }

    int retryCount = 0;


}
