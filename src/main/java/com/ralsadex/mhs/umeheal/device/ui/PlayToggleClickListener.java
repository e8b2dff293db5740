/*
 * Toggles playback: when stopped it starts the download step, otherwise it calls confirmExit(true,
 * null) and ignores its result.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.View;

/**
 * 停止、开始播放的按钮控制事件处理。
 */
class PlayToggleClickListener implements View.OnClickListener {

	final DevicePlayFrg fragment;

	PlayToggleClickListener(DevicePlayFrg frg) {
		this.fragment = frg;
	}

	@Override
	public void onClick(View v) {
		if (fragment.playStatus == DevicePlayFrg.PLAY_STATUS.STOPED) {
			fragment.startDownload();
		} else {
			fragment.confirmExit(true, null);
		}
	}
}
