/*
 * Main-looper task handler that gives each task message to the updater's onMessage before the base
 * TaskHandler handles it.
 */
package com.ralsadex.mhs.umeheal.device.firmware;

import android.os.Looper;
import android.os.Message;

import com.ralsadex.mhs.phone.util.TaskHandler;

class UpdaterHandler extends TaskHandler {
	final FirmwareUpdater updater;
	
	UpdaterHandler(FirmwareUpdater updater, Object o, Looper looper) {
		super(o, looper);
		this.updater = updater;
	}

	@Override
	protected void handleTaskMessage(Message msg) {
		updater.onMessage(msg);
		super.handleTaskMessage(msg);
	}
}
