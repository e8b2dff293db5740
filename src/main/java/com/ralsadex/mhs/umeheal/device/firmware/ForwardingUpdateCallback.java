/*
 * Wraps a caller's update listener and passes each event on when a delegate exists. After a finish
 * outside local mode, it also deletes every cached .bin image from the temp directory.
 */
package com.ralsadex.mhs.umeheal.device.firmware;

class ForwardingUpdateCallback implements FirmwareUpdater.UpdateListener {

	final Utc001FirmwareUpdater owner;
	final FirmwareUpdater.UpdateListener delegate;
	
	ForwardingUpdateCallback(Utc001FirmwareUpdater owner, FirmwareUpdater.UpdateListener delegate) {
		this.owner = owner;
		this.delegate = delegate;
	}
	
	@Override
	public void onStart() {
		if(delegate != null) {
			delegate.onStart();
		}
	}

	@Override
	public void onProgress(int percent) {
		if(delegate != null) {
			delegate.onProgress(percent);
		}
	}

	@Override
	public void onFinish() {
		if(delegate != null) {
			delegate.onFinish();
		}
		
		if(!Utc001FirmwareUpdater.localMode) {
			owner.deleteOldFiles();
		}
	}

	@Override
	public void onError(FirmwareUpdater.UPDATE_ERROR_CODE errorCode) {
		if(delegate != null) {
			delegate.onError(errorCode);
		}
	}

	@Override
	public void onStop() {
		if(delegate != null) {
			delegate.onStop();
		}
	}
	
	
}
