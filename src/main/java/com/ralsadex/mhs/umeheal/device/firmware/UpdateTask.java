/*
 * Worker-thread body for one update. It runs doUpdate on the given file and posts exactly one
 * terminal state, always clearing listeners: STOPED if a stop was requested, FAILED if doUpdate
 * returned false or threw, otherwise FINISHED. Every path then resets the state to NONE so
 * updateFromFile can start another run.
 */
package com.ralsadex.mhs.umeheal.device.firmware;

class UpdateTask implements Runnable {
	final FirmwareUpdater updater;
	final String version;
	
	UpdateTask(FirmwareUpdater updater, String version) {
		this.updater = updater;
		this.version = version;
	}
	
	@Override
	public void run() {
		if(updater.isStopRequested()) {
			updater.postState(FirmwareUpdater.UPDATESTATE.STOPED, true);
			updater.setState(FirmwareUpdater.UPDATESTATE.NONE);
			return;
		}
		
		try {
			if(!updater.doUpdate(version)) {
				if(updater.isStopRequested()) {
					updater.postState(FirmwareUpdater.UPDATESTATE.STOPED, true);
				}
				else {
					updater.postState(FirmwareUpdater.UPDATESTATE.FAILED, true);
				}
				updater.setState(FirmwareUpdater.UPDATESTATE.NONE);
				return;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			updater.postState(FirmwareUpdater.UPDATESTATE.FAILED, true);
			updater.setState(FirmwareUpdater.UPDATESTATE.NONE);
			return;
		}

		if(updater.isStopRequested()) {
			updater.postState(FirmwareUpdater.UPDATESTATE.STOPED, true);
		}
		else {
			updater.postState(FirmwareUpdater.UPDATESTATE.FINISHED, true);
		}
		updater.setState(FirmwareUpdater.UPDATESTATE.NONE);
	}
}
