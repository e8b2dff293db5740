/*
 * Delivers a version reply on the handler thread to every registered version listener, then clears
 * the list so each listener fires once.
 */
package com.ralsadex.mhs.umeheal.device.firmware;

class VersionNotifier implements Runnable {
	final FirmwareUpdater updater;
	final String version;
	
	VersionNotifier(FirmwareUpdater updater, String version) {
		this.updater = updater;
		this.version = version;
	}
	
	@Override
	public void run() {
		for(FirmwareUpdater.VersionListener listener : updater.versionListeners) {
			listener.onResult(version);
		}
		updater.versionListeners.clear();
	}
}
