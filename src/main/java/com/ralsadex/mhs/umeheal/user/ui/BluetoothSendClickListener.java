/*
 * On click, sends a fixed command string as bytes to the bound device and shows a toast. While
 * bleDevice is null, as before the service binds, the click does nothing.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.view.View;

class BluetoothSendClickListener implements View.OnClickListener {
	final UserCenterSystem userCenter;

	BluetoothSendClickListener(UserCenterSystem system) {
		userCenter = system;
	}

	@Override
	public void onClick(View v) {
		if (null != userCenter.bleDevice) {
			userCenter.bleDevice.postBytes(">fmt BBFS\r\n".getBytes());
			userCenter.showToast("发送成功");
		}
	}

}
