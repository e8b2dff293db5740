/*
 * Moves the bar from its current progress to the target in 100 linear steps 20 ms apart, about two
 * seconds; it sleeps, so it must run off the UI thread.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.os.SystemClock;

/**
 * 带动画效果的进度条更新。
 */
class ProgressBarAnimator implements Runnable {
	final ProgressBarView1 view;
	final float targetValue;

	ProgressBarAnimator(ProgressBarView1 v, float value) {
		this.view = v;
		this.targetValue = value;
	}

	@Override
	public void run() {
		float originalValue = view.progress;

		for (int i = 1; i <= 100; i++) {
			float per = ((float) i) * 1 / 100.0f;
			view.progress = originalValue + ((targetValue - originalValue) * per);
			view.postInvalidate();
			SystemClock.sleep(20);
		}
	}
}
