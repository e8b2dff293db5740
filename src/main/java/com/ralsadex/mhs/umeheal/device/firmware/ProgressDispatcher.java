/*
 * Clamps the given progress to 0 through 100 (150 becomes 100, -5 becomes 0) and passes that value
 * to every listener in updater.updateListeners, in list order, when run.
 */
package com.ralsadex.mhs.umeheal.device.firmware;

/**
 * Dispatcher progress to listeners.
 * 
 */
class ProgressDispatcher implements Runnable {
	final FirmwareUpdater updater;
	final int progress;

	ProgressDispatcher(FirmwareUpdater updater, int progress) {
		this.updater = updater;
		this.progress = progress;
	}

	@Override
	public void run() {
		int pg = progress <= 100 ? progress : 100;
		pg = pg < 0 ? 0 : pg;
		for (FirmwareUpdater.UpdateListener l : updater.updateListeners) {
			l.onProgress(pg);
		}
	}

}
