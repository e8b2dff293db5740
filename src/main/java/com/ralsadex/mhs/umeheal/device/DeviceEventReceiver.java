/*
 * Reacts to the Bluetooth connection broadcasts and to the reply broadcasts raised by
 * DeviceDataParser, updating BluetoothDeviceService's shared connected flag and starting follow-up
 * work. On service discovery it asks the device for its version, status and model, and starts a
 * delayed usage dump. ACTION_VERSION may open the firmware upgrade screen. ACTION_RECOVER_DATA
 * either resumes an interrupted massage or saves the peer address, and ACTION_MODEL passes the
 * model text to the service. Each action is tested separately, but the action strings all differ,
 * so at most one branch runs per intent.
 */
package com.ralsadex.mhs.umeheal.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.ui.TransWrapperActivity;
import com.ralsadex.mhs.android.tools.StringUtils;
import com.ralsadex.mhs.umeheal.db.MassageDb;
import com.ralsadex.mhs.umeheal.db.bean.MassageDetail;
import com.ralsadex.mhs.umeheal.db.bean.MassageProgram;
import com.ralsadex.mhs.umeheal.device.firmware.Utc001FirmwareUpdater;
import com.ralsadex.mhs.umeheal.device.ui.DeviceUpgradeProxyFrg;
import com.ralsadex.mhs.umeheal.http.CustomCureService;
import com.ralsadex.mhs.umeheal.massage.ui.MassageLauncher;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;

class DeviceEventReceiver extends BroadcastReceiver {
	final BluetoothDeviceService service;

	DeviceEventReceiver(BluetoothDeviceService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();

		if ("com.ralsadex.bluetooth.ble.CONNECT_SUCCESS".equals(action)) {
			// 记录设备连接状态
			BluetoothDeviceService.connected = true;
			
			//设备连接之后，重刷用户等级
			User user = UserMgr.getCurrentUser();
			// The user level is fetched again unless connState is already 1; with no current user
			// nothing is fetched.
			if (user != null && user.connState != 1) {
				new CustomCureService().fetchUserLevel(null);
			}

			CacheFiles.setAuthorized(true);
		}

		if ("com.ralsadex.bluetooth.ble.CONNECT_FAILURE".equals(action)) {
			// 记录设备连接状态
			BluetoothDeviceService.connected = false;
			// Clears the cached firmware version, model and serial so that values from the last
			// device aren't reused.
			EbelterBpDevice.stopLeScan();
		}

		// 当前设备不支持bluetooth le
		if ("com.ralsadex.bluetooth.ble.NOT_SUPPORT_BLUETOOTHLE".equals(action)) {
		}

		// 蓝牙开始搜索附近设备
		if ("com.ralsadex.bluetooth.ble.START_SCANNING".equals(action)) {
		}


		// 蓝牙检测到设备
		if ("com.ralsadex.bluetooth.ble.DEVICE_FOUNDED".equals(action)) {
		}

		// 没有搜索到设备
		if ("com.ralsadex.bluetooth.ble.DEVICE_NOT_FOUNDED".equals(action)) {
		}

		// 写入数据失败
		if ("com.ralsadex.bluetooth.ble.WRITE_FAILURE".equals(action)) {

		}

		// 写入数据成功
		if ("com.ralsadex.bluetooth.ble.WRITE_SUCCESS".equals(action)) {

		}

		// 发现蓝牙服务
		if ("com.ralsadex.bluetooth.ble.SERVICE_DISCOVERED".equals(action)) {


			if (service.device != null) {
				// 主动请求固件版本号、状态和硬件型号
				service.device.postBytes((EbelterBpDevice.CMD_VERSION + EbelterBpDevice.CMD_STAT + EbelterBpDevice.CMD_MODEL).getBytes());


				// 启动异步任务，回收硬件行为内容
				new Thread(new UsageDumpTask(this)).start();
			}
		}

		//接收到设备状态，包括tick，id，档位和peer_addr
		if (DeviceDataParser.ACTION_RECOVER_DATA.equals(action)) {
			String deviceInfo = intent.getStringExtra("com.ralsadex.bluetoothle.EXTRA_RECEIVE_DATA");
			if (StringUtils.isEmpty(deviceInfo) == false) {
				Log.e("RECONN", "stat:" + deviceInfo);
				int tick;
				// Takes the text after "tick=" and splits it on commas: "tick=120,id=7,str=3"
				// gives ["120", "id=7", "str=3"].
				String tmp = deviceInfo.substring(deviceInfo.indexOf(DeviceDataParser.ReplyTokens.TICK) + DeviceDataParser.ReplyTokens.TICK.length());
				String[] args = tmp.split(",");

				try {
					tick = Integer.valueOf(args[0]);
				} catch (NumberFormatException e) {
					// A tick that isn't a number drops the whole message.
					return;
				}
				/**
				 * tick不大于0时只保存peer_addr
				 */
				if (tick <= 0) {
					// With tick 0 or below nothing is resumed; only the first "peer_addr=" field
					// is saved, passed whole with its prefix.
					for (int i = 1; i < args.length; i++) {
						if (args[i].startsWith(DeviceDataParser.ReplyTokens.PEER_ADDR)) {
							service.savePeerAddress(context, args[i]);
							break;
						}
					}				
				} else {
					long mid = 0L;
					int str = 0;
					// Fields that fail to parse are logged and skipped, leaving mid or str at 0;
					// fields with other names are ignored.
					for (int i = 1; i < args.length; i++) {
					
						try {
							if (args[i].startsWith("id=")) {
								mid = Long.parseLong(args[i].substring(3));
							} else if (args[i].startsWith("str=")) {
								str = Integer.parseInt(args[i].substring(4));
							}
						} catch (NumberFormatException e) {
							Log.e("RECONN", "stat field:" + args[i]);
						}
						
					}
					
					User user = UserMgr.getCurrentUser();
					// With the example above, program 7 is looked up for the current locale and
					// user. If it is found, strength 3 is set on its first program and it is
					// played back from tick 120.
					MassageDetail detail = user == null ? null : new MassageDb(service).getMassageDetailForUser(mid, LocaleUtils.getCurrentLocale(), user.userId);
					if (detail != null) {
						MassageProgram program = detail.programs.get(0);
						program.strength = str;
						MassageLauncher.playRecovery(service, mid, detail.name, detail.duration, tick, program.proName, str, 1);
					}
					
				}
			}
		}

		if (DeviceDataParser.ACTION_VERSION.equals(action)) {
			String updater = Utc001FirmwareUpdater.getNewFirmware(context);
			if (updater != null) {
		
				Intent toActivity = new Intent(context, TransWrapperActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
				// receiver's context, not from an activity.
				toActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				toActivity.putExtra(ExtraKeys.CLASS_KEY, DeviceUpgradeProxyFrg.class);
				context.startActivity(toActivity);
			}
		}
		
		//接收硬件型号
		if (DeviceDataParser.ACTION_MODEL.equals(action)) {
			String deviceInfo = intent.getStringExtra("com.ralsadex.bluetoothle.EXTRA_RECEIVE_DATA");
			service.parseDeviceInfo(context, deviceInfo);
		}

		// 设备关机
		if (DeviceDataParser.ACTION_OFF.equals(action)) {
			//记录设备连接状态
			BluetoothDeviceService.connected = false;
			EbelterBpDevice.stopLeScan();
			
		}

	}
}
