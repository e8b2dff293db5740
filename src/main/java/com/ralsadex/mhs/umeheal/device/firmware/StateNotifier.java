/*
 * Runs on the handler thread and turns one posted state into listener calls: STOPED becomes
 * onStop, UPDATING becomes onStart, FAILED becomes onError with the updater's current error code,
 * and FINISHED becomes onFinish. Other states call nothing. With clearListeners set, the list is
 * emptied afterwards, so each terminal event is delivered once.
 */
package com.ralsadex.mhs.umeheal.device.firmware;

class StateNotifier implements Runnable {
	final FirmwareUpdater updater;
	final boolean clearListeners;
	final FirmwareUpdater.UPDATESTATE state;
	
	StateNotifier(FirmwareUpdater updater, FirmwareUpdater.UPDATESTATE state, boolean clear) {
		this.updater = updater;
		this.state = state;
		this.clearListeners = clear;
	}
	
	@Override
	public void run() {
		for(FirmwareUpdater.UpdateListener listener : updater.updateListeners) {
			if(FirmwareUpdater.UPDATESTATE.STOPED == state) {
				listener.onStop();
			}
			if(FirmwareUpdater.UPDATESTATE.UPDATING == state) {
				listener.onStart();
			}
			if(FirmwareUpdater.UPDATESTATE.FAILED == state) {
				listener.onError(updater.getErrorCode());
			}
			if(FirmwareUpdater.UPDATESTATE.FINISHED != state) {
				continue;
			}
			listener.onFinish();
		}
		
		if(this.clearListeners) {
			updater.updateListeners.clear();
		}
	}
}
