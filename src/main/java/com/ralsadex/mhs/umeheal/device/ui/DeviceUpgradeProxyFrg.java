/*
 * Runs a firmware upgrade of the connected device after a confirm dialog. onCreateView registers
 * updateReceiver for connect failure, device-not-found, device-off and version broadcasts, and
 * onActivityCreated asks the user through UpdateConfirmClickListener and
 * CancelUpdateClickListener. refreshUserState advances checkState from NONE: it closes the
 * activity as cancelled when the service is not connected, binds BluetoothDeviceService when no
 * device is set, and, once createUpdater has attached a FirmwareUpdater, starts the update if a
 * firmware path exists. A missing firmware path or an exception while starting ends the activity
 * with RESULT_CANCELED.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.device.BaseBluetoothLeDevice;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.device.firmware.FirmwareUpdater;

/**
 * 设备升级代理
 * 
 */
public class DeviceUpgradeProxyFrg extends BaseModulesFragment {
	/**
	 * Stays null until set from outside this class; refreshUserState binds the service while it is
	 * null.
	 */
	BaseBluetoothLeDevice device;

	FirmwareUpdater firmwareUpdater;

	/** 判断当前是否在升级状态 */
	enum CHECK_FW_STATE {
		NONE, CHECKING, CAN_UPDATE, UPDATING, FINISH;
	}

	/**
	 * refreshUserState acts only in NONE, so calls in any other state do nothing.
	 */
	CHECK_FW_STATE checkState = CHECK_FW_STATE.NONE;

	public DeviceUpgradeProxyFrg() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		registerReceiver();
		return inflater.inflate(R.layout.frg_device_upgrade_proxy, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showDialogWithButtons(null, getString(R.string.user_center_system_alert_firmware_upgrade), new UpdateConfirmClickListener(this), new CancelUpdateClickListener(this));
	}

	void setCheckState(CHECK_FW_STATE s) {
		checkState = s;
	}

	/**
	 * 连接服务
	 */
	private final ServiceConnection serviceConnection = new UpgradeServiceConnection(this);

	/**
	 * 加载设备信息
	 */
	final void refreshUserState() {
		if (CHECK_FW_STATE.NONE == checkState) {
			// Without a connection the activity ends as cancelled.
			if (!BluetoothDeviceService.connected) {
				getActivity().setResult(Activity.RESULT_CANCELED);
				getActivity().finish();
			} else if (null == device) {
				Intent intent = new Intent(context, BluetoothDeviceService.class);
				intent.putExtra("deviceType", 11);
				context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
				// CHECKING makes later refreshUserState calls return at once until the state is
				// set back to NONE.
				setCheckState(CHECK_FW_STATE.CHECKING);
			}
			// 检查固件升级
			else if (null != firmwareUpdater) {
				// With no firmware path the activity ends as cancelled.
				if (null != firmwareUpdater.getFirmwarePath(context)) {
					setCheckState(CHECK_FW_STATE.CAN_UPDATE);
					startUpdate();
				} else {
					getActivity().setResult(Activity.RESULT_CANCELED);
					getActivity().finish();
				}
			}
		}
	}

	/**
	 * 创建升级
	 */
	final void createUpdater() {
		// Creates the updater once, and only after the device is set; the model is fixed to
		// UTC001.
		if (null != device && null == firmwareUpdater) {
			firmwareUpdater = FirmwareUpdater.forModel("UTC001");
			firmwareUpdater.attachDevice(device);
		}
	}

	/**
	 * 释放升级
	 */
	private void releaseUpdater() {
		// startUpdate shows the progress just before setting UPDATING, so only in that state is it
		// dismissed here.
		if (CHECK_FW_STATE.UPDATING == checkState) {
			dismissProgress();
		}
		if (null != firmwareUpdater) {
			firmwareUpdater.detach();
			firmwareUpdater = null;
		}
	}

	/**
	 * 开始更新
	 */
	private void startUpdate() {
		showProgressWithResId(R.string.umeng_common_action_info_exist);
		// An exception while starting dismisses the progress, resets checkState to NONE and closes
		// the activity as cancelled.
		try {
			setCheckState(CHECK_FW_STATE.UPDATING);
			firmwareUpdater.startUpdate(context, new FirmwareUpdateCallback(this));

		} catch (Exception e) {
			dismissProgress();
			showToastById(R.string.umeng_common_download_failed);
			setCheckState(CHECK_FW_STATE.NONE);
			getActivity().setResult(Activity.RESULT_CANCELED);
			getActivity().finish();
		}
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralsadex.bluetooth.ble.CONNECT_FAILURE");
		filter.addAction("com.ralsadex.bluetooth.ble.DEVICE_NOT_FOUNDED");
		filter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_OFF");
		filter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_VERSION");

		LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver, filter);
	}

	private void unregisterReceiver() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver();
		releaseUpdater();
		// unbindService throws IllegalArgumentException when the service was never bound, as when
		// refreshUserState closed the page before binding; the empty catch absorbs it.
		try {
			context.unbindService(serviceConnection);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * 服务广播接收器
	 */
	private final BroadcastReceiver updateReceiver = new UpgradeStatusReceiver(this);

}
