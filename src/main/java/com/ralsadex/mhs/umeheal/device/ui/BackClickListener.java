/*
 * Handles the back button: if the play fragment's confirmExit(false, null) returns false, the
 * hosting activity is finished at once.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.View;

/**
 * 返回按钮的界面控制。
 */
class BackClickListener implements View.OnClickListener {

	final DevicePlayFrg fragment;

	BackClickListener(DevicePlayFrg frg) {
		this.fragment = frg;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.confirmExit(false, null)) {
			fragment.getActivity().finish();
		}
	}
}
