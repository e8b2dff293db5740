/*
 * Raises the strength by one through the fragment's adjustStrength(1) on each click.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.View;

/**
 * 增大强度的按钮点击事件的处理。
 */
class StepUpClickListener implements View.OnClickListener {

	final DevicePlayFrg fragment;

	StepUpClickListener(DevicePlayFrg frg) {
		this.fragment = frg;
	}

	@Override
	public void onClick(View v) {
		fragment.adjustStrength(1);
	}
}
