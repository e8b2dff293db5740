/*
 * Lowers the strength by one through the fragment's adjustStrength(-1) on each click.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.View;

/**
 * 减小强度的按钮的事件处理。
 */
class StepDownClickListener implements View.OnClickListener {

	final DevicePlayFrg fragment;

	StepDownClickListener(DevicePlayFrg frg) {
		this.fragment = frg;
	}

	@Override
	public void onClick(View v) {
		fragment.adjustStrength(-1);
	}
}
