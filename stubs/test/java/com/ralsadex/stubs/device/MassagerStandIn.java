package com.ralsadex.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the Bluetooth massager (tests only). It is a BLE peripheral named "Umeheal-T" with the
 * serial-bridge service ffe0 / characteristic ffe1 (notify + write, descriptor 2902), plugged into
 * Robolectric's Bluetooth shadows: the app's scan sees it through ShadowBluetoothAdapter's LE scan
 * callback, its connectGatt is caught with ShadowBluetoothDevice's connection interceptor, and what the
 * app writes reaches this class through ShadowBluetoothGatt's write path. It answers the device's text
 * protocol: command lines ending "\r\n" (>ver, >stat, >model, >dump, >rm, >md5, >cat with its raw body,
 * >ssta, >str, >osto, >fmt, >ota with its 20-byte packets) and sends its replies and notices as
 * notifications of ffe1, one line per notification, from its own thread.
 */
public class MassagerStandIn {

	public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	public static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	public static final String MAC = "00:11:22:33:AA:BB";
	public static final String NAME = "Umeheal-T";

	private static final int PROPS = BluetoothGattCharacteristic.PROPERTY_WRITE
			| BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
	private static final int PERMS = BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE;

	// ---- device state (tests may set or read it) ----
	public volatile String version = "v.1.0.3";
	public volatile String model = "UTC001";
	public volatile String serial = "AABBCCDDEEFF";
	public volatile String peerAddress = "A1B2C3D4E5F6";
	/** Usage log answered to ">dump usage.txt -o"; cleared by ">rm usage.txt". */
	public volatile String usage = "usage=press.lok,call=12;usage=pound.lok,call=3";
	/** Free storage in bytes; a ">cat" body larger than this is answered "insufficient". */
	public volatile int freeSpace = 1 << 20;
	/** Stored programs by name, as plain text (the upload's letter rotation undone). */
	public final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
	/** Every command line received, in order. */
	public final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
	public volatile String playing = null;
	public volatile long playingCureNo = 0;
	public volatile int strength = 0;
	public volatile long playStartMillis = 0;
	/** Firmware received by ">ota" (null before), and whether its size and CRC matched. */
	public volatile byte[] firmwareImage = null;
	public volatile boolean firmwareOk = false;
	/** When false, ">md5" and ">ota" get no answer (a device that hangs). */
	public volatile boolean answering = true;

	private final Context context;
	private BluetoothAdapter adapter;
	private BluetoothDevice device;
	private BluetoothGatt gatt;
	private BluetoothGattCallback app;
	private BluetoothGattCallback relay;

	private enum Mode { LINE, BODY, OTA }
	private Mode mode = Mode.LINE;
	private final ByteArrayOutputStream lineBuffer = new ByteArrayOutputStream();
	private ByteArrayOutputStream body;
	private String bodyName;
	private int bodyLeft;
	private int otaSize, otaCrc, otaReceived;

	private final LinkedBlockingQueue<String> outbox = new LinkedBlockingQueue<String>();
	private Thread sender;

	public MassagerStandIn(Context context) {
		this.context = context;
	}

	/**
	 * Makes the phone BLE-capable with its adapter on, and puts the massager in range: connectGatt on it
	 * gets the ffe0 service and this stand-in behind the GATT callback.
	 */
	public MassagerStandIn install() {
		Waits.localBroadcastsFor(context.getApplicationContext());
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(MAC);
		shadowOf(device).setName(NAME);
		shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
		sender = new Thread(this::sendLoop, "massager-stand-in");
		sender.setDaemon(true);
		sender.start();
		return this;
	}

	/**
	 * Plays Android's part for the app's device service, which Robolectric does not start on bind:
	 * creates BluetoothDeviceService, binds it once with the extra the app's clients send
	 * (deviceType 11) and answers every later bindService with that binder.
	 */
	public ServiceController<BluetoothDeviceService> serve(Application application) {
		ServiceController<BluetoothDeviceService> controller = Robolectric.buildService(BluetoothDeviceService.class).create();
		IBinder binder = controller.get().onBind(new Intent(application, BluetoothDeviceService.class).putExtra("deviceType", 11));
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName(application, BluetoothDeviceService.class), binder);
		return controller;
	}

	/** The device advertises once: the app's running LE scan sees it. False when no scan is running. */
	public boolean advertise() {
		BluetoothAdapter.LeScanCallback scan = scanCallback();
		if (scan == null) {
			return false;
		}
		scan.onLeScan(device, -50, new byte[62]);
		return true;
	}

	/** The running LE scan's callback, or null. */
	public BluetoothAdapter.LeScanCallback scanCallback() {
		if (adapter == null || shadowOf(adapter).getLeScanCallbacks().isEmpty()) {
			return null;
		}
		return shadowOf(adapter).getSingleLeScanCallback();
	}

	/** True once the app has called connectGatt on the massager. */
	public boolean connectRequested() {
		return gatt != null;
	}

	/** The link comes up (call after connectGatt returned). */
	public void linkUp() {
		// The event reaches the app on the caller's thread, where Android delivers GATT callbacks
		// on a binder thread of its own.
		relay.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
	}

	/** The link drops once. */
	public void linkDown() {
		// Only the event is sent: the sender thread goes on handing queued lines to the app
		// afterwards, which a dropped link would not, and a later linkUp brings the link back
		// without the app calling connect again.
		relay.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
	}

	/** Sends one line as a notification (the strength knob turned, switched off, pads off...). */
	public void notice(String line) {
		outbox.add(line);
	}

	public void strengthNotice(int value) {
		notice("NOTIFY strength " + value);
	}

	public void shutdownNotice() {
		notice("NOTIFY shutdown");
	}

	public void noloadNotice() {
		notice("NOTIFY noload");
	}

	/** Stores a program as if uploaded before. */
	public void store(String name, byte[] plain) {
		files.put(name, plain);
	}

	public boolean received(String commandPrefix) {
		synchronized (commands) {
			for (String c : commands) {
				if (c.startsWith(commandPrefix)) {
					return true;
				}
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- GATT side

	private void onNewGatt(BluetoothGatt newGatt) {
		gatt = newGatt;
		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC, PROPS, PERMS);
		characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(characteristic);
		shadowOf(newGatt).addDiscoverableService(service);
		app = shadowOf(newGatt).getGattCallback();
		relay = new Relay();
		shadowOf(newGatt).setGattCallback(relay);
	}

	/** Passes every event on to the app's callback; writes also feed the device. */
	private class Relay extends BluetoothGattCallback {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			app.onConnectionStateChange(g, status, newState);
		}

		/**
		 * The shadow reports discovery from inside discoverServices; a real link reports it later,
		 * after the connection event has been handled, so it is passed on from the main looper.
		 */
		@Override
		public void onServicesDiscovered(final BluetoothGatt g, final int status) {
			new Handler(Looper.getMainLooper()).post(() -> app.onServicesDiscovered(g, status));
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			byte[] value = c.getValue();
			if (value != null) {
				received(value.clone());
			}
			app.onCharacteristicWrite(g, c, status);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			app.onCharacteristicRead(g, c, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
			app.onDescriptorWrite(g, d, status);
		}
	}

	private void sendLoop() {
		try {
			while (true) {
				String line = outbox.take();
				// Android hands onCharacteristicChanged the characteristic object the app got at
				// discovery; here each notification carries a new object, so only its UUID and
				// value match the app's.
				BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(CHARACTERISTIC, PROPS, PERMS);
				// Each line goes out whole in one notification, whatever its length (the default
				// usage line is over 40 bytes); at the default ATT MTU a real notification carries
				// at most 20 bytes.
				c.setValue((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
				// Lines reach the app whether or not it has written the 2902 descriptor or called
				// setCharacteristicNotification; a real link delivers notifications only after
				// both.
				if (app != null) {
					app.onCharacteristicChanged(gatt, c);
				}
			}
		} catch (InterruptedException e) {
			// test over
		}
	}

	// ---------------------------------------------------------------- device side

	/** One write of the app (at most 20 bytes). */
	synchronized void received(byte[] chunk) {
		// Nothing enforces the 20-byte limit: a longer write, which a link at the default ATT MTU
		// of 23 would not carry, is taken whole here.
		if (mode == Mode.OTA) {
			otaPacket(chunk);
			return;
		}
		int i = 0;
		while (i < chunk.length) {
			if (mode == Mode.BODY) {
				int n = Math.min(bodyLeft, chunk.length - i);
				body.write(chunk, i, n);
				i += n;
				bodyLeft -= n;
				if (bodyLeft == 0) {
					endOfBody();
				}
				continue;
			}
			lineBuffer.write(chunk[i++]);
			byte[] buf = lineBuffer.toByteArray();
			int len = buf.length;
			if (len >= 2 && buf[len - 2] == '\r' && buf[len - 1] == '\n') {
				lineBuffer.reset();
				command(new String(buf, 0, len - 2, StandardCharsets.US_ASCII));
				if (mode == Mode.OTA) {
					return;
				}
			}
		}
	}

	private void command(String line) {
		commands.add(line);
		String[] args = line.trim().split("\\s+");
		String cmd = args[0];
		if (">ver".equals(cmd)) {
			outbox.add(version);
		} else if (">stat".equals(cmd)) {
			if (playing != null) {
				long tick = (System.currentTimeMillis() - playStartMillis) / 1000 + 1;
				outbox.add("tick=" + tick + ",id=" + playingCureNo + ",str=" + strength);
			} else {
				outbox.add("tick=0,peer_addr=" + peerAddress);
			}
		} else if (">model".equals(cmd)) {
			outbox.add("model=" + model + ",addr=" + serial);
		} else if (">dump".equals(cmd)) {
			if (usage != null) {
				outbox.add(usage);
			}
		} else if (">rm".equals(cmd)) {
			usage = null;
		} else if (">md5".equals(cmd) && args.length > 1) {
			if (answering) {
				byte[] stored = files.get(args[1]);
				outbox.add(stored == null ? "32772: file not found" : md5(stored));
			}
		} else if (">cat".equals(cmd) && args.length > 2 && args[2].startsWith("-l=")) {
			bodyName = args[1];
			bodyLeft = Integer.parseInt(args[2].substring(3));
			body = new ByteArrayOutputStream();
			if (bodyLeft > freeSpace) {
				outbox.add("insufficient space");
				bodyLeft = 0;
				return;
			}
			mode = Mode.BODY;
			if (bodyLeft == 0) {
				endOfBody();
			}
		} else if (">ssta".equals(cmd) && args.length > 1) {
			playing = args[1];
			playingCureNo = args.length > 2 ? Long.parseLong(args[2]) : 0;
			playStartMillis = System.currentTimeMillis();
		} else if (">str".equals(cmd) && args.length > 1) {
			strength = Integer.parseInt(args[1]);
		} else if (">osto".equals(cmd)) {
			playing = null;
		} else if (">fmt".equals(cmd)) {
			files.clear();
		} else if (">ota".equals(cmd)) {
			for (String a : args) {
				if (a.startsWith("-s=")) otaSize = Integer.parseInt(a.substring(3));
				if (a.startsWith("-c=")) otaCrc = Integer.parseInt(a.substring(3));
			}
			firmwareImage = new byte[otaSize];
			firmwareOk = false;
			otaReceived = 0;
			mode = Mode.OTA;
			if (answering) {
				outbox.add("0: ok [ota]");
			}
		}
	}

	private void endOfBody() {
		byte[] data = body.toByteArray();
		files.put(bodyName, rotate(data));
		mode = Mode.LINE;
		outbox.add("3: end of cat");
	}

	/** One OTA packet: offset (16 bit LE), CRC of the data (16 bit LE), 16 data bytes. */
	private void otaPacket(byte[] p) {
		if (p.length != 20) {
			return;
		}
		int off = (p[0] & 0xff) | (p[1] & 0xff) << 8;
		int crc = (p[2] & 0xff) | (p[3] & 0xff) << 8;
		byte[] data = new byte[16];
		System.arraycopy(p, 4, data, 0, 16);
		if (crc16(data, 16) != crc) {
			return; // no ack: the app sends the packet again
		}
		int n = Math.min(16, otaSize - off);
		if (n > 0) {
			System.arraycopy(data, 0, firmwareImage, off, n);
			otaReceived = Math.max(otaReceived, off + n);
		}
		if (answering) {
			outbox.add(String.valueOf(off));
		}
		if (otaReceived >= otaSize) {
			mode = Mode.LINE;
			firmwareOk = crc16(firmwareImage, otaSize) == otaCrc;
			outbox.add(firmwareOk ? "0: ok [ota]" : "32768: failure [ota]");
		}
	}

	/** The upload's letter rotation (B..N up 13, O..[ down 13, same for lower case); it is its own inverse. */
	static byte[] rotate(byte[] in) {
		byte[] out = in.clone();
		for (int i = 0; i < out.length; i++) {
			int b = out[i];
			if (b > 65 && b <= 78 || b > 97 && b <= 110) {
				out[i] = (byte) (b + 13);
			} else if (b > 78 && b <= 91 || b > 110 && b <= 123) {
				out[i] = (byte) (b - 13);
			}
		}
		return out;
	}

	/** CRC-16/XMODEM. */
	public static int crc16(byte[] data, int len) {
		int crc = 0;
		for (int i = 0; i < len; i++) {
			crc ^= (data[i] & 0xff) << 8;
			for (int k = 0; k < 8; k++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
				crc &= 0xffff;
			}
		}
		return crc;
	}

	public static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stops the notification thread and drops the test's local receivers. */
	public void close() {
		if (sender != null) {
			sender.interrupt();
		}
		Waits.clearLocalBroadcasts();
	}
}
