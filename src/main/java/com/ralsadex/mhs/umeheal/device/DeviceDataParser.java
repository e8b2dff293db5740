/*
 * Reassembles the text the massager sends over Bluetooth LE into lines ending in "\r\n" and turns
 * each line into an app broadcast. onReply appends every incoming chunk to packetBuffer and cuts
 * off each complete line with findLineEnd. Each line goes first to the firmware updater; otherwise
 * it is matched against ReplyTokens in a fixed order, and the first match decides the broadcast.
 * Some replies also change shared state: device.replyWaitType is cleared after a missing-file or
 * MD5 reply, and EbelterBpDevice.firmwareVersion takes the version line. Usage lines are handed to
 * a background UsageRecordTask and answered with a command that removes the device's usage file.
 */
package com.ralsadex.mhs.umeheal.device;

import android.content.Context;

import com.ralsadex.mhs.android.tools.AesCrypto;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.umeheal.utils.GrowableByteBuffer;

/**
 * 蓝牙按摩仪的数据解析器
 * 
 */
public class DeviceDataParser extends BaseBluetoothLeDevice.DeviceCallback {
	
	/**
	 * 按摩仪硬件关机广播消息
	 */
	public static final String ACTION_OFF = "com.ralsadex.bluetooth.ACTION_DEVICE_OFF";
	
	/**
	 * 按摩仪脱落广播消息
	 */
	public static final String ACTION_SENSOR_OFFLINE = "com.ralsadex.bluetooth.ACTION_DEVICE_SENSOR_OFFLINE";

	/**
	 * 程序列表结束广播消息
	 */
	public static final String ACTION_CAT_OVER = "com.ralsadex.bluetooth.ACTION_DEVICE_CAT_OVER";

	/**
	 * 获取指定文件MD5成功广播消息
	 */
	public static final String ACTION_FILE_FOUND = "com.ralsadex.bluetooth.ACTION_DEVICE_FILE_FOUND";

	/**
	 * 强度变化事件广播消息
	 */
	public static final String ACTION_STR_CHANGE = "com.ralsadex.bluetooth.ACTION_DEVICE_STR_CHANGE";

	/**
	 * 指定的文件不存在广播消息
	 */
	public static final String ACTION_FILE_NOT_FOUND = "com.ralsadex.bluetooth.ACTION_DEVICE_FILE_NOT_FOUND";

	/**
	 * 指定的文件MD5不匹配广播消息
	 */
	public static final String ACTION_FILE_MD5_FAILED = "com.ralsadex.bluetooth.ACTION_DEVICE_FILE_MD5_FAILED";
	
	/**
	 * 设备存储空间不足广播消息
	 */
	public static final String ACTION_DISK_INSUFFICIENT = "com.ralsadex.bluetooth.ACTION_DEVICE_DISK_INSUFFICIENT";
	/**
	 * 硬件型号广播消息
	 */
	public static final String ACTION_MODEL = "com.ralsadex.bluetooth.ACTION_DEVICE_MODEL";
	/**
	 * 硬件版本广播消息
	 */
	public static final String ACTION_VERSION = "com.ralsadex.bluetooth.ACTION_DEVICE_VERSION";

	/**
	 * 恢复设备广播消息
	 */
	public static final String ACTION_RECOVER_DATA = "com.ralsadex.bluetooth.ACTION_DEVICE_RECOVER_DATA";

	/**
	 * 常量标识
	 * 
	 */
	public static class ReplyTokens {
		/**
		 * 硬件关机通知；打印内容：NOTIFY shutdown
		 */
		public static final String SHUTDOWN_NOTICE = "NOTIFY shutdown";
		/**
		 * 按摩仪脱离人体通知；打印内容：NOTIFY noload
		 */
		public static final String NOLOAD_NOTICE = "NOTIFY noload";
		/**
		 * 程序列表结束通知；打印内容：3:
		 */
		public static final String CAT_END = "3:";
		/**
		 * 指定的文件不存在；打印内容：32772:
		 */
		public static final String FILE_NOT_EXISTS = "32772:";
		/**
		 * 按摩仪强度变化通知；打印内容：NOTIFY strength
		 */
		public static final String STRENGTH_NOTICE = "NOTIFY strength";
		/**
		 * 设备存储空间不足；打印内容：insufficient
		 */
		public static final String INSUFFICIENT = "insufficient";
		/**
		 * 固件版本起始标识；打印内容：v.
		 */
		public static final String VERSION_PREFIX = "v.";
		/**
		 * 升级成功；打印内容：0: ok [ota]
		 */
		public static final String OTA_OK = "0: ok [ota]";
		/**
		 * 升级失败；打印内容：32768: failure [ota]
		 */
		public static final String OTA_FAILURE = "32768: failure [ota]";
		/**
		 * 恢复数据；打印内容：tick=
		 */
		public static final String TICK = "tick=";
		/**
		 * 常量；打印内容：2:end of dump
		 */
		public static final String DUMP_END = "2:end of dump";
		/**
		 * 常量；打印内容：usage
		 */
		public static final String USAGE = "usage";
		/**
		 * 常量；打印内容：0: ok
		 */
		public static final String OK = "0: ok";
		/**
		 * 硬件型号；打印内容：model=
		 */
		public static final String MODEL = "model=";
		/**
		 * 硬件地址查询；打印内容：addr
		 */
		public static final String ADDR = "addr";

		/**
		 * peer_addr
		 */
		public static final String PEER_ADDR = "peer_addr=";
	}
	
	/**
	 * Keeps the device so that replies can read and reset its replyWaitType and post follow-up
	 * commands.
	 */
	public DeviceDataParser(Context context, BaseBluetoothLeDevice device) {
		super(context, device);
		this.device=device;
	}

	byte[] pendingBytes = null;
	String pendingText = "";
	
	/**
	 * Holds received bytes across onReply calls until a full line arrives; it starts with room for
	 * 20 bytes.
	 */
	GrowableByteBuffer packetBuffer = GrowableByteBuffer.allocate(20);
	BaseBluetoothLeDevice device;
	
	/**
	 * 将终端发过来的版本数据转换为字符串
	 */
	public static String parseVersion(byte[] data) {
		// 忽略第1字节的第6位
		int tmp;
		tmp = combineUnsigned((byte) (data[1] & 0xbf), data[2]);

		// Splits the combined number at its last decimal digit: 23 gives "2" and "3", returned as
		// "2.3", and 105 gives "10.5".
		String high = String.valueOf(tmp / 10);
		String low = String.valueOf(tmp % 10);

		return high + "." + low;
	}

	/**
	 * Returns the index of the '\n' in the first "\r\n" pair within the first len bytes, or -1 if
	 * there is none; fewer than 2 bytes can't hold a pair. For "ok\r\nv" it returns 3.
	 */
	private int findLineEnd(byte[] buf, int len) {
		int pos = -1;

		if (len < 2) {
			return -1;
		}

		// Stops at len - 1 so that buf[i + 1] stays inside the filled part; a lone '\r' at the end
		// waits for the next chunk.
		for (int i = 0; i < len - 1; i++) {
			if (buf[i] == '\r') {
				if (buf[i + 1] == '\n') {
					pos = i + 1;
					break;
				}
			}
		}
		return pos;
	}

	@Override
	public void onReply(byte[] value, BaseBluetoothLeDevice.WAITREPLYTYPE replyType) {
		String strtmp = new String(value);
		int tmp;
		Logger.log("RECONN_REC", "dataParse:" + strtmp + ", hex byte:" + AesCrypto.bytesToHex(value));
		packetBuffer.append(value);

		// The whole buffer is scanned here, so a "\r\n" split across two chunks is still found.
		tmp = findLineEnd(packetBuffer.array(), packetBuffer.size());
	
		//怕有异常数据，缓冲区膨胀到一个阈值，就重置
		if (tmp < 0) {
			// With no line end yet, the partial data is kept; only once capacity passes 10 KB is
			// everything dropped, so a stream that never sends "\r\n" can't grow the buffer
			// without limit.
			if (packetBuffer.capacity() > 10 * 1024) {
				packetBuffer.reset();
			}
			
			return;
		}

		// Adding 1 turns the '\n' index into the frame length including "\r\n". For "v.12\r\n..."
		// findLineEnd gives 5, so 6 bytes are drained and the 4-byte packet "v.12" is parsed. A
		// result of -1 becomes 0 and ends the loop.
		tmp = findLineEnd(packetBuffer.array(), packetBuffer.size()) + 1;
		while (tmp > 0) {
			// drain takes the frame off the front of packetBuffer and leaves any following bytes
			// for the next pass of the loop.
			byte[] frameBuffer = packetBuffer.drain(tmp);
			byte[] packet = new byte[tmp - 2];
			System.arraycopy(frameBuffer, 0, packet, 0, tmp - 2);
			
			String str = new String(packet);
			Logger.log("RECONN_REC", "get packet:" + str + ", hex byte:" + AesCrypto.bytesToHex(packet));
			
			// While a firmware updater is set, each line goes to it first; when sendCommand
			// returns true the line is consumed and no broadcast is made.
			if (firmwareUpdater == null || !firmwareUpdater.sendCommand(packet, device.replyWaitType)) {
				// The do/while(false) lets each branch break out after its first match, so the
				// order of checks decides the outcome: a line containing both "3:" and "v." only
				// raises ACTION_CAT_OVER.
				do {
					if (str.contains(DeviceDataParser.ReplyTokens.SHUTDOWN_NOTICE)) {
						Logger.d("RECONN_REC", "NOTIFY shutdown");
						/*
						 * 这里发出广播事件
						 */
						this.broadcastAction(DeviceDataParser.ACTION_OFF);
						break;
					}
	
					if (str.contains(DeviceDataParser.ReplyTokens.NOLOAD_NOTICE)) {
						Logger.d("RECONN_REC", "NOTIFY noload");
						/**
						 * 这里发出广播事件
						 */
						this.broadcastAction(DeviceDataParser.ACTION_SENSOR_OFFLINE);
						break;
					}
	
					if (str.contains(DeviceDataParser.ReplyTokens.CAT_END)) {
						Logger.d("RECONN_REC", "3: end of cat");
						this.broadcastAction(DeviceDataParser.ACTION_CAT_OVER);
						break;
					}
	
					if (str.contains(DeviceDataParser.ReplyTokens.FILE_NOT_EXISTS)) {
						Logger.d("RECONN_REC", "32772: file not exists");
	
						// Clearing the wait type keeps a later 32-character line from being read
						// as an MD5 reply.
						device.replyWaitType = BaseBluetoothLeDevice.WAITREPLYTYPE.NONE;
						this.broadcastAction(DeviceDataParser.ACTION_FILE_NOT_FOUND);
						break;
					}
					
					if (str.contains(DeviceDataParser.ReplyTokens.STRENGTH_NOTICE)) {
						Logger.d("RECONN_REC", "NOTIFY strength:" + str);
						// The value starts two characters after the first 'h'. In "NOTIFY strength
						// 5" that 'h' ends "strength" at index 14, so "5" is broadcast; a line
						// with nothing after it sends nothing.
						tmp = str.indexOf("h");
						if (tmp >= 0) {
							if (str.length() > tmp + 2) {
								this.broadcastString(DeviceDataParser.ACTION_STR_CHANGE, str.substring(tmp + 2, str.length()));
							}
						}
	
						break;
					}
					
					if (str.contains(DeviceDataParser.ReplyTokens.INSUFFICIENT)) {
						Logger.log("RECONN_REC", "insufficient:" + str);
						/**
						 * 这里发出广播事件
						 */
						this.broadcastAction(DeviceDataParser.ACTION_DISK_INSUFFICIENT);
						break;
					}
					
					if (str.contains(DeviceDataParser.ReplyTokens.VERSION_PREFIX)) {
						Logger.log("RECONN_REC", "version:" + str);
						/**
						 * 这里发出广播事件
						 */
						EbelterBpDevice.firmwareVersion = str;
						this.broadcastString(DeviceDataParser.ACTION_VERSION, str);
						break;
					}
					
					// A 32-character line is read as a digest only while an MD5 reply is awaited.
					// It is compared with device.deviceName, ignoring case, and the wait is
					// cleared whether or not it matches.
					if (str != null && device.replyWaitType == BaseBluetoothLeDevice.WAITREPLYTYPE.MD5 && this.device.deviceName != null && str.length() == 32) {
						Logger.log("RECONN_REC", "MD5:" + str);
	
						if (this.device.deviceName.equalsIgnoreCase(str)) {
							Logger.d("RECONN_REC", "存在");
							/**
							 * 这里发出广播事件
							 */
							this.broadcastAction(DeviceDataParser.ACTION_FILE_FOUND);
						} else {
							Logger.d("RECONN_REC", "NOT_FOUND");
							/**
							 * 这里发出广播事件
							 */
							this.broadcastAction(DeviceDataParser.ACTION_FILE_MD5_FAILED);
						}
	
						device.replyWaitType = BaseBluetoothLeDevice.WAITREPLYTYPE.NONE;
						break;
					}
					
					if (str.contains(DeviceDataParser.ReplyTokens.TICK)) {
						Logger.d("RECONN_REC", "stat:" + str);
	
						/**
						 * 这里发出广播事件
						 */
						this.broadcastString(DeviceDataParser.ACTION_RECOVER_DATA, str);
						break;
					}
					
					if (str.contains(DeviceDataParser.ReplyTokens.USAGE)) {
						Logger.d("RECONN_REC", "DUMP:" + str);
						// Recording runs on another thread, and the rm command is posted straight
						// away, so the device's usage file is removed without waiting for the
						// recording to finish.
						dumpUsageAsync(str);

						if (device != null) {
							device.postBytes(EbelterBpDevice.CMD_RM_USAGE.getBytes());
						}
						break;
					}
	
					if (str.contains(DeviceDataParser.ReplyTokens.MODEL)) {
						Logger.d("RECONN_REC", "MODEL:" + str);
						/**
						 * 这里发出广播事件
						 */
						this.broadcastString(DeviceDataParser.ACTION_MODEL, str);
						break;
					}
					
					// Lines that match no token are only logged.
					Logger.log("RECONN_REC", "str:" + str + ", hex byte:" + AesCrypto.bytesToHex(frameBuffer));
				} while (false);
			}

			//有可能一次发过来多条指令返回，所以检查有没有多条返回
			tmp = findLineEnd(packetBuffer.array(), packetBuffer.size()) + 1;
		}
	}

	// 启动异步任务做行为收集
	private void dumpUsageAsync(String str) {
		// The current user is read before the thread starts and is passed in with the line.
		User user = UserMgr.getCurrentUser(appContext);
		new Thread(new UsageRecordTask(this, str, user)).start();
	}

}
