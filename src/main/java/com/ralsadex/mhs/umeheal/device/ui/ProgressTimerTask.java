/*
 * On each tick it sets the bar to the elapsed share of timeMinutes and saves strength, e.g. 15 of
 * 30 minutes gives 50; afterwards it sends message 1 and pins the bar at 100.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import java.util.TimerTask;

/**
 * 启动总时间进度条刷新的计时器。
 */
class ProgressTimerTask extends TimerTask {

	final DevicePlayFrg fragment;

	ProgressTimerTask(DevicePlayFrg frg) {
		this.fragment = frg;
	}

	@Override
	public void run() {
		if (System.currentTimeMillis() - fragment.startTime < fragment.timeMinutes * 60 * 1000) {
			fragment.progressBar.setProgressSync((System.currentTimeMillis() - fragment.startTime) / (fragment.timeMinutes * 60.0f * 1000.0f) * 100.0f);
			fragment.saveStrength();
		}else {
			fragment.handler.sendEmptyMessage(1);
			fragment.progressBar.setProgressSync(100.0f);
		}
	}
}
