/*
 * Maps the device's Bluetooth broadcasts onto the play fragment. Connection results stop
 * reconnecting or end play with a message, file checks either start playback or rewrite the
 * program file, and strength reports update the display.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.android.tools.SystemInfo;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.collection.BehaviorCollection;
import com.ralsadex.mhs.phone.util.BuildUtil;
import com.ralsadex.mhs.umeheal.R;

class PlayStatusReceiver extends BroadcastReceiver {
	
	final DevicePlayFrg fragment;

	PlayStatusReceiver(DevicePlayFrg frg) {
		this.fragment = frg;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Connection success stops any reconnect attempt and shows the connected message.
		if ("com.ralsadex.bluetooth.ble.CONNECT_SUCCESS".equals(action)) {
			fragment.stopReconnect();
			Logger.log("RECONN", "ACTION_BLUETOOTH_CONNECT_SUCCESS");
			fragment.showToastById(R.string.device_connectting_state_0);
		}else if ("com.ralsadex.bluetooth.ble.CONNECT_FAILURE".equals(action)) {
			Logger.log("RECONN", "ACTION_BLUETOOTH_CONNECT_FAILURE");
			// On connection failure a playing session is only refreshed, and only if the fragment
			// is resumed; a stopped session is left alone; any other status fails with the state_3
			// message.
			if(fragment.playStatus == DevicePlayFrg.PLAY_STATUS.PLAYING){
				if (fragment.isResumed()) {
					fragment.refreshUserState();
				}
			}else if(fragment.playStatus != DevicePlayFrg.PLAY_STATUS.STOPED){
				fragment.failWithMessage(R.string.device_connectting_state_3);
			}
		}else if ("com.ralsadex.bluetooth.ble.NOT_SUPPORT_BLUETOOTHLE".equals(action)) {
		}else if ("com.ralsadex.bluetooth.ble.START_SCANNING".equals(action)) {
		}else if ("com.ralsadex.bluetooth.ble.DEVICE_FOUNDED".equals(action)) {
		}else if ("com.ralsadex.bluetooth.ble.DEVICE_NOT_FOUNDED".equals(action)) {
			// Device not found fails with the state_2 message.
			fragment.failWithMessage(R.string.device_connectting_state_2);
        }else if("com.ralsadex.bluetooth.ble.WRITE_FAILURE".equals(action)){
        }else if("com.ralsadex.bluetooth.ble.WRITE_SUCCESS".equals(action)){
        }else if ("com.ralsadex.bluetooth.ble.SERVICE_DISCOVERED".equals(action)) {
        }else if ("com.ralsadex.bluetooth.ACTION_DEVICE_OFF".equals(action)) {
        	// 设备关闭
        	Logger.log("RECONN", "ACTION_DEVICE_OFF");
        	// The device turning off fails with state_3, the same message as a lost connection
        	// outside play.
        	fragment.failWithMessage(R.string.device_connectting_state_3);
        }else if ("com.ralsadex.bluetooth.ACTION_DEVICE_SENSOR_OFFLINE".equals(action)) {
        	// 传感器脱落
        	fragment.failWithMessage(R.string.device_connectting_state_4);
        }else if ("com.ralsadex.bluetooth.ACTION_DEVICE_CAT_OVER".equals(action)) {
        	// 文件传输完成
        	Logger.log("RECONN", "文件传输完成");
        	// Once the file transfer finishes, an MD5 check is requested for the device's name;
        	// the disk-insufficient action sends the same request.
        	fragment.sendMd5Request(fragment.device.deviceName);
        }else if ("com.ralsadex.bluetooth.ACTION_DEVICE_FILE_FOUND".equals(action)) {
        	// 文件找到
        	Logger.log("RECONN", "文件找到");
        	// The file is on the device: progress and the MD5 timer are stopped before play
        	// starts.
        	fragment.dismissProgress();
        	fragment.cancelMd5Timer();
        	fragment.startPlay();
        }else if ("com.ralsadex.bluetooth.ACTION_DEVICE_FILE_NOT_FOUND".equals(action) 
        		|| "com.ralsadex.bluetooth.ACTION_DEVICE_FILE_MD5_FAILED".equals(action)) {
        	// 文件没找到
        	if(fragment.md5Timer != null){
        		// This block only runs while md5Timer is non-null, so these results are ignored
        		// when no check timer is set.
        		if(BuildUtil.isRelease(fragment.context)){
        			fragment.showToast("测试版专有提示：文件没找到，正在写入。。。");
        		}
	        	Logger.log("RECONN", "文件没找到");
	        	fragment.cancelMd5Timer();
	        		
	        	// With fewer than 2 retries left, attempt 3 - md5RetriesLeft is recorded and the
	        	// write delay grows: 1 left gives attempt 2 and delay 100, 0 left gives attempt 3
	        	// and 175.
	        	if(fragment.md5RetriesLeft < 2){
	        		// 下载次数信息
		        	User currentUser = UserMgr.getCurrentUser();
		        	SystemInfo info = new SystemInfo(fragment.context);
		        	BehaviorCollection.getInstance(fragment.context).recordProgramDownload(
		        			currentUser.userId, "" + fragment.programId, 
		        			3 - fragment.md5RetriesLeft, fragment.userStrength.model, info.getDeviceInfo());
	        		fragment.device.setWriteDelay((3 - fragment.md5RetriesLeft - 1) * 75 + 25);
	        		fragment.updateProgressMessage(fragment.getString(R.string.massage_detail_alert_msg_downing2));
	        	}
	        	// stateCounter picks the write method: 0 uses postText, 1 uses postTextAlt, and
	        	// any other value writes nothing.
	        	if (fragment.stateCounter == 0) {
	        		fragment.device.postText(fragment.fileName);
	        	}else if (fragment.stateCounter == 1) {
	        		fragment.device.postTextAlt(fragment.fileName);
	        	}
        	}
        }else if ("com.ralsadex.bluetooth.ACTION_DEVICE_STR_CHANGE".equals(action)) {
        	// 刺激强度改变
        	if (fragment.playStatus == DevicePlayFrg.PLAY_STATUS.PLAYING) {
        		// Only while playing: the reported strength is parsed and 0 is raised to 1, while
        		// an unparsable or missing value ends handling with no update; e.g. "0" shows 1.
        		String res = intent.getStringExtra("com.ralsadex.bluetoothle.EXTRA_RECEIVE_DATA");
        		int strength = 1;
        		try {
        			strength = Integer.parseInt(res);
        			if (strength == 0) {
        				strength = 1;
        			}
        		}catch(Exception e){
        			return;
        		}
        		fragment.strengthText.setText("" + strength);
        		Logger.log("RECONN", "设备主动上传: " + strength);
        		fragment.updateStrength(strength);
        	}
        }else if ("com.ralsadex.bluetooth.ACTION_DEVICE_DISK_INSUFFICIENT".equals(action)) {
        	// 空间不足
        	fragment.sendMd5Request(fragment.device.deviceName);
        }
	}
}
