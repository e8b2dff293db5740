/*
 * Runnable that fills a WaterWaveView to the target progress in 20 equal steps, 30 ms apart (about
 * 600 ms in total).
 */
package com.ralsadex.mhs.phone.view;

/**
 * Raises the water of a WaterWaveView from empty to the given progress in small steps; run on a
 * thread of its own.
 */
class ProgressRiseTask implements Runnable {

	private static final int STEPS = 20;
	private static final long STEP_DELAY = 30;

	final WaterWaveView view;
	final float progress;

	ProgressRiseTask(WaterWaveView view, float progress) {
		this.view = view;
		this.progress = progress;
	}

	@Override
	public void run() {
		for (int i = 1; i <= STEPS; i++) {
			// With progress 0.8 the steps are 0.04, 0.08 and so on up to exactly 0.8 at step 20.
			view.setProgress(progress * i / STEPS);
			// postInvalidate is used because this runs off the main thread.
			view.postInvalidate();
			try {
				Thread.sleep(STEP_DELAY);
			} catch (InterruptedException e) {
				// An interrupt stops the rise at the level reached so far.
				return;
			}
		}
	}
}
