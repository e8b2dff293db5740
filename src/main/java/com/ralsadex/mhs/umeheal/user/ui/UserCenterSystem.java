/*
 * Settings page of the user center, with rows for password change, feedback, license, app update,
 * quit and device firmware, all routed to one UserCenterClickListener. On creation it binds the
 * views, registers a local broadcast receiver for Bluetooth connection and version events, and
 * starts a firmware check that binds BluetoothDeviceService. fwState drives the firmware row:
 * setFirmwareState shows either a spinner or the version text, with a red dot when an update is
 * available. onDestroy unregisters the receiver, detaches the firmware updater and unbinds the
 * service.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.util.BuildUtil;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.device.BaseBluetoothLeDevice;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.device.EbelterBpDevice;
import com.ralsadex.mhs.umeheal.device.firmware.FirmwareUpdater;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;

public class UserCenterSystem extends BaseModulesFragment {
	
	/**
	 * Request code matched in onActivityResult; a RESULT_OK reply under it marks the firmware row
	 * FINISH.
	 */
	static int REQUEST_CODE_UPDATE = 10002;
	private ImageView modifyPwdIcon;
	private ImageView feedBackIcon;
	private ImageView licenseIcon;
	private ImageView versionIcon;
	private ImageView firmwareIcon;
	
	private View modifyPwdLayout;
	private View feedBackLayout;
	private View licenseLayout;
	private View updateLayout;
	private View quitLayout;
	private View firmwareLayout;
	private TextView versionText;
	private TextView firmwareVersionText;
	private ProgressBar loadingProgress;
	enum CHECK_FW_STATE { NONE, CHECKING, CAN_UPDATE, UPDATING, FINISH }
	/**
	 * Starts at NONE. checkFirmware acts only while the state is NONE, so a state of CHECKING,
	 * CAN_UPDATE, UPDATING or FINISH is never restarted by it.
	 */
	CHECK_FW_STATE fwState = CHECK_FW_STATE.NONE;
	

	/**
	 * Null until a device is attached; checkFirmware and initFirmwareUpdater branch on it.
	 */
	BaseBluetoothLeDevice bleDevice;
	/**
	 * The same instance is passed to every bind and unbind call, so each unbind matches an earlier
	 * binding.
	 */
	private final ServiceConnection serviceConnection = new BluetoothServiceConnection(this);
	
	private final BroadcastReceiver updateReceiver = new DeviceVersionReceiver(this);
	

	/**
	 * One-shot flag: when set, the next check that finds no firmware path shows the up-to-date
	 * toast and clears the flag.
	 */
	boolean showUpToDateToast = false;
	
	private View.OnClickListener clickListener=new UserCenterClickListener(this);
	FirmwareUpdater firmwareUpdater;
	
	private static int MSG_FW_CHECK = 0x8000;
	private static int MSG_FW_UPDATE = 0x8001;
	private static int MSG_FW_DONE = 0x8002;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(REQUEST_CODE_UPDATE == requestCode) {
			// Any other result code leaves fwState unchanged, and other request codes go to the
			// base class.
			if(Activity.RESULT_OK == resultCode) {
				setFirmwareState(CHECK_FW_STATE.FINISH);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		pageName = CollectionKeys.EventNames.USER_CENTER_SYSTEM;

		View rootView = inflater.inflate(R.layout.frg_user_center_system, container,false); 
		initViews(rootView);
		// The views must be bound before checkFirmware, which calls setFirmwareState and so
		// touches loadingProgress and firmwareVersionText.
		registerReceiver();
		checkFirmware();
		
		return rootView;
	}
	
	final void checkFirmware() {
		if(CHECK_FW_STATE.NONE == fwState) {//First time, search the BLE device
			Intent it = new Intent(context, BluetoothDeviceService.class);
			// If the service is not connected, it is restarted from scratch. The old binding is
			// dropped first, and the exception thrown when none exists is ignored. This order is
			// needed because a service still bound with BIND_AUTO_CREATE would not stop.
			if((!BluetoothDeviceService.connected)) {
				try {
					context.unbindService(serviceConnection);
				} catch (Exception e) { }
				context.stopService(it);
				context.startService(it);
				it.putExtra("deviceType", 11);
				context.bindService(it, serviceConnection, Context.BIND_AUTO_CREATE);
				setFirmwareState(CHECK_FW_STATE.CHECKING);
			}
			else if(null == bleDevice) {
				it.putExtra("deviceType", 11);
				context.bindService(it, serviceConnection, Context.BIND_AUTO_CREATE);
				setFirmwareState(CHECK_FW_STATE.CHECKING);
			} else {
				// With a device but no updater nothing changes, and fwState stays NONE.
				if(null != firmwareUpdater) {
					// A non-null path means firmware is available to install. A null path means
					// the device is current, and the row returns to NONE.
					if(null != firmwareUpdater.getFirmwarePath(context)) {
						setFirmwareState(CHECK_FW_STATE.CAN_UPDATE);
					} else {
						if(showUpToDateToast) {
							showToastById(R.string.umeng_common_is_new_version);
							showUpToDateToast = false;
						}
						setFirmwareState(CHECK_FW_STATE.NONE);
					}
				}
			}
		}
	}
	
	/**
	 * Must be called after initViews, since each branch touches the progress bar and the version
	 * text. NONE and FINISH show the version, or the placeholder V?.? when it is null or empty.
	 * CAN_UPDATE adds the red dot on the left. CHECKING and UPDATING fall to the last branch,
	 * which shows the spinner and hides the text.
	 */
	void setFirmwareState(CHECK_FW_STATE state) {
		fwState = state;
		if(CHECK_FW_STATE.NONE == fwState) {
			loadingProgress.setVisibility(View.GONE);
			if(TextUtils.isEmpty(EbelterBpDevice.firmwareVersion)) firmwareVersionText.setText("V?.?");
			else firmwareVersionText.setText(EbelterBpDevice.firmwareVersion);
			firmwareVersionText.setVisibility(View.VISIBLE);
			firmwareVersionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else if(CHECK_FW_STATE.CAN_UPDATE == fwState) {
			loadingProgress.setVisibility(View.GONE);
			firmwareVersionText.setText(EbelterBpDevice.firmwareVersion);
			firmwareVersionText.setVisibility(View.VISIBLE);
			firmwareVersionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_main_user_red_point, 0, 0, 0);
		} else if(CHECK_FW_STATE.FINISH == fwState) {
			loadingProgress.setVisibility(View.GONE);
			if(TextUtils.isEmpty(EbelterBpDevice.firmwareVersion)) firmwareVersionText.setText("V?.?");
			else firmwareVersionText.setText(EbelterBpDevice.firmwareVersion);
			firmwareVersionText.setVisibility(View.VISIBLE);
			firmwareVersionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			loadingProgress.setVisibility(View.VISIBLE);
			firmwareVersionText.setVisibility(View.GONE);
		}
	}
	private void registerReceiver() {
		// These four actions arrive through LocalBroadcastManager, so only broadcasts sent within
		// this process reach DeviceVersionReceiver. It is unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralsadex.bluetooth.ble.CONNECT_FAILURE");
		intentFilter.addAction("com.ralsadex.bluetooth.ble.DEVICE_NOT_FOUNDED");
		intentFilter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_OFF");
		intentFilter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_VERSION");
		LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver, intentFilter);
	}

	private void unregisterReceiver() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver);
	}
	
	private void initViews(View parent) {
		
		TitleBarHelper.setTitleBarText(parent, R.string.user_center_system_title);
		TitleBarHelper.setBackButton(parent,clickListener);
		modifyPwdLayout = parent.findViewById(R.id.vModifyPwdLayout);
		modifyPwdLayout.setOnClickListener(clickListener);
		feedBackLayout = parent.findViewById(R.id.vFeedBackLayout);
		feedBackLayout.setOnClickListener(clickListener);
		licenseLayout = parent.findViewById(R.id.vLicenseLayout);
		licenseLayout.setOnClickListener(clickListener);
		
		updateLayout = parent.findViewById(R.id.vUpdateLayout);
		updateLayout.setOnClickListener(clickListener);
		quitLayout = parent.findViewById(R.id.vQuitLayout);
		quitLayout.setOnClickListener(clickListener);
		
		// The quit row is shown only when the user is already logged in.
		if(UserLoginProxy.checkLoginWithPrompt(context, false)){
			quitLayout.setVisibility(View.VISIBLE);
		}else{
			quitLayout.setVisibility(View.GONE);
		}
		
		versionText = (TextView)parent.findViewById(R.id.vVersion);
		// The label gets a V prefix, so a label 3.2 reads V3.2.
		versionText.setText("V"+BuildUtil.getVersionLabel(getActivity()));

		modifyPwdIcon = (ImageView)parent.findViewById(R.id.vModifyPwdIcon);
		feedBackIcon = (ImageView)parent.findViewById(R.id.vFeedBackIcon);
		licenseIcon = (ImageView)parent.findViewById(R.id.vLicenseIcon);
		versionIcon = (ImageView)parent.findViewById(R.id.vVersionIcon);
		firmwareLayout = parent.findViewById(R.id.vFirmwareLayout);
		firmwareLayout.setOnClickListener(clickListener);
		firmwareIcon = (ImageView) parent.findViewById(R.id.vFirmwareIcon);
		loadingProgress = (ProgressBar) parent.findViewById(R.id.vCategoryLoading);
		firmwareVersionText = (TextView)parent.findViewById(R.id.vFirmwareVersion);
		
		TextView serverInfo = (TextView)parent.findViewById(R.id.vServerInfo);
		// The server info row appears only when BuildUtil.isRelease returns true, and a click on
		// it goes to BluetoothSendClickListener.
		if(BuildUtil.isRelease(context)) {
			serverInfo.setVisibility(View.VISIBLE);
			serverInfo.setText("http://api.service.example:80");
			serverInfo.setOnClickListener(new BluetoothSendClickListener(this));
		} else {
			serverInfo.setVisibility(View.GONE);
		}
	}

	final void initFirmwareUpdater() {
		// Creates the updater at most once and only when a device is present; later calls do
		// nothing until releaseFirmware clears it.
		if(null != bleDevice  && null == firmwareUpdater) {
			firmwareUpdater = FirmwareUpdater.forModel("UTC001");
			firmwareUpdater.attachDevice(bleDevice);
		}
	}
	
	private void releaseFirmware() {
		// The progress shown during UPDATING is dismissed before the updater is detached. Nulling
		// the updater lets initFirmwareUpdater build a fresh one.
		if(CHECK_FW_STATE.UPDATING == fwState) {
			dismissProgress();
		}
		if(null != firmwareUpdater) {
			firmwareUpdater.detach();
			firmwareUpdater = null;
		}
	}


	private void openMarket(){
		Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());     
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);     
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);     
		try {     
		    startActivity(intent);     
		} catch (Exception e) {   
		}  
	}
	
	@Override
	public void refreshView() {
		super.refreshView();
		
		SkinManager.applyButtonSkin(context, quitLayout);
		
		int resId = SkinManager.getResId(context, "ic_user_system_modify_ps");
		modifyPwdIcon.setImageResource(resId);
		
		resId = SkinManager.getResId(context, "ic_user_system_protocol");
		licenseIcon.setImageResource(resId);
		
		resId = SkinManager.getResId(context, "ic_user_system_reply");
		feedBackIcon.setImageResource(resId);
		
		resId = SkinManager.getResId(context, "ic_user_system_version");
		versionIcon.setImageResource(resId);
		
		resId = SkinManager.getResId(context, "ic_user_system_firmware");
		firmwareIcon.setImageResource(resId);
	}


	@Override
	public void onDestroy() {
		// Teardown mirrors setup: receiver, then updater, then service. unbindService throws when
		// nothing is bound, and that exception is ignored.
		unregisterReceiver();
		releaseFirmware();
		
		try { 
			context.unbindService(serviceConnection); 
		} catch (Exception e) { }
		super.onDestroy();
	}
	
}
